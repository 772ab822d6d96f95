package model

/**
 * One expense of a day with its category name; date is its Fecha and createdId its FechaCreacion.
 */
class DayExpenseItem(
    id: Int,
    var concept: String?,
    var amount: Double,
    var date: Long,
    dia: Int,
    mes: Int,
    anno: Int,
    idCategoria: Int,
    val createdId: Long,
    var category: String
)
