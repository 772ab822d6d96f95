package model

import app.text.CategoryManager

/**
 * A category; isLocked marks the predefined ones, labelled from strings.xml and not editable.
 * Sorted as CategoryManager.CategoryComparator orders them.
 */
class Category(val id: Int, var name: String, var enabled: Boolean, val isLocked: Boolean) : Comparable<Category> {
    /**
     * Starts as the stored name. Locked categories are shown with their strings.xml label.
     */
    var displayName: String = name

    override fun compareTo(other: Category): Int = CategoryManager.CategoryComparator(this, other)
}
