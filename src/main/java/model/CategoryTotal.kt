package model

/**
 * Sum of one month's expenses in one category.
 */
class CategoryTotal(idCategoria: Int, val category: String, val total: Double)
