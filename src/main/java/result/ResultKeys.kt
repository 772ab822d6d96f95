package result

/**
 * Fragment-result keys, each shared by its one sender and its one listener.
 */
object ResultKeys {
    /** The day list tells the calendar that a day's expenses changed. */
    fun getCalendarKey() = "dayResult"

    /** The calendar tells home that a month's expenses changed. */
    fun getDayMovedKey() = "monthResult"

    /** The options screen tells home that the period filter may have changed. */
    fun getViewOptionsKey() = "periodFilter"

    /** The expense screen tells home which expense it saved. */
    fun expenseSavedKey() = "expenseSaved"
}
