package model

/**
 * A cell of the month grid: type 1 weekday header (label, weekday), 2 blank, 3 day with its amount.
 */
class CalendarDay {
    var type: Int = 0
    var day: Int = 0
    /**
     * Only type 3 cells carry a day and an amount.
     */
    var amount: Double = 0.0
    var label: String? = null
    var weekday: Int = 0
}
