package model

/**
 * Sum of one day's expenses (mes 1-based).
 */
class DailyTotal(fecha: Long, val day: Int, mes: Int, anno: Int, val total: Double)
