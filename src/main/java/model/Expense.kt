package model

/**
 * One stored expense, a row of the Gasto table in column order; mes is 1-based and fechaCreacion,
 * the creation time, is the key rows are updated and deleted by.
 */
class Expense(
    id: Int,
    val concepto: String?,
    val importe: Double,
    val fecha: Long,
    val dia: Int,
    val mes: Int,
    val anno: Int,
    val idCategoria: Int,
    val fechaCreacion: Long
)
