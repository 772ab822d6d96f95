package model

import java.util.Calendar

/**
 * Total of one month (mes 1-based); month and year 0 mark an empty placeholder.
 */
class MonthlySummary(val mes: Int, val anno: Int, var amount: Double) {
    /** First day of the month at 00:00, in the default time zone. */
    val timeMillis: Long
        get() = Calendar.getInstance().apply { clear(); set(anno, mes - 1, 1) }.timeInMillis

    /** Chronological order: year, then month. */
    val sortKey: Int
        get() = anno * 100 + mes
}
