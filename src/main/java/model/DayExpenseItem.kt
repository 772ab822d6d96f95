package model

/**
 * One expense of a day with its category name; date is its Fecha and createdId its FechaCreacion.
 */
class DayExpenseItem(
    val id: Int,
    var concept: String?,
    var amount: Double,
    var date: Long,
    val dia: Int,
    val mes: Int,
    val anno: Int,
    val idCategoria: Int,
    val createdId: Long,
    var category: String
)
