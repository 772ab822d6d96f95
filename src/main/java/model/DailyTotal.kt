package model

/**
 * Sum of one day's expenses (mes 1-based).
 */
class DailyTotal(val fecha: Long, val day: Int, val mes: Int, val anno: Int, val total: Double)
