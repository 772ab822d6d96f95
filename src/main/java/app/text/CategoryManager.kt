/*
 * Keeps a sorted in-memory list of categories in step with CategoryDao, and gives locked
 * categories labels from string resources. Every mutator writes through the DAO and then reloads
 * without a Context. After such a reload, a locked category gets its label only from the
 * displayNames cache, which a load with a Context filled earlier. categories must be set by a
 * loadCategories call before filterCategories reads it.
 */
package app.text

import android.content.Context
import app.data.CategoryDao
import model.Category
import java.util.Collections
import java.util.Locale

object CategoryManager {
    // "VARIOS" siempre va primero; el resto por nombre visible
    object CategoryComparator: (Category?, Category?) -> Int {
        /**
         * Gives a negative result when first is VARIOS and a positive one when second is.
         * Otherwise it compares displayNames upper-cased in the default locale, so 'agua' against
         * 'Luz' compares 'AGUA' with 'LUZ' and puts agua first.
         */
        override fun invoke(first: Category?, second: Category?) =
            if (first?.name == "VARIOS") 
                -1 
            else if (second?.name == "VARIOS") 
                1 
            else
                first?.displayName?.uppercase(Locale.getDefault())?.compareTo(
                    second?.displayName?.uppercase(Locale.getDefault()) as String) as Int
    }
    
    private val displayNames: HashMap<String, String> = hashMapOf()
    /**
     * Looks up a string resource named exactly like the category key and caches the first hit in
     * displayNames, so later calls reuse it even with no Context. With no Context, no matching
     * resource or any exception, it returns the key itself.
     */
    private fun resolveLabel(context: Context?, category: String) = try {
        if (displayNames.contains(category)) {
            displayNames[category]!!
        } else {
            with(context?.resources?.getIdentifier(
                category, "string", context.applicationContext.packageName) ?: 0) {
                if (this == 0) {
                    category
                } else {
                    context!!.getString(this).also {
                        if (!displayNames.contains(category)) {
                            displayNames[category] = it
                        }
                    }
                    context.getString(this)
                }
            }
        }
    } catch (e: Exception) {
        category
    }

    fun addCategory(name: String, enabled: Boolean) {
        CategoryDao.INSTANCE.insertCategory(name, enabled)
        categories = loadCategories(null)
    }

    fun updateCategory(idCategoria: Int, habilitado: Boolean, categoria: String) {
        CategoryDao.INSTANCE.updateCategory(idCategoria, habilitado, categoria)
        categories = loadCategories(null)
    }

    fun hasCategory(name: String, exceptName: String?): Boolean {
        // Three checks run in order, and the first match returns true: cached labels ignoring
        // case, cached keys trimmed and upper-cased, then the DAO with the name trimmed and
        // lower-cased.
        if (displayNames.values.any { c ->
                c.compareTo(name, ignoreCase = true) == 0 }
        ) {
            return true
        }
        val key = name.trim().uppercase(Locale.getDefault())
        if (displayNames.containsKey(key)) {
            return true
        }
        val catName = name.lowercase(Locale.getDefault()).trim()
        // exceptName lets a rename ignore the category's own record.
        val excludeName = exceptName?.lowercase(Locale.getDefault())?.trim()
        return CategoryDao.INSTANCE.existsCategory(catName, excludeName)
    }

    fun findCategory(categoria: String): Category? {
        return CategoryDao.INSTANCE.getCategory(categoria)
    }

    lateinit var categories: List<Category>

    fun loadCategories(context: Context?): List<Category> {
        val cats = CategoryDao.INSTANCE.getAllCategories()
        // Only categories flagged isLocked get a resolved label; the others keep their
        // displayName.
        cats.filter { x -> x.isLocked }.apply {
            // filter builds a new list that holds the same Category objects, so setting
            // displayName here changes the entries of cats that are then sorted and returned.
            for (cat in this) {
                cat.displayName = resolveLabel(context, cat.name)
            }
        }
        Collections.sort(cats, CategoryComparator)

        return cats
    }

    /**
     * Keeps enabled categories plus the one whose id equals categoryId, even if it is disabled;
     * with null, only enabled ones remain.
     */
    fun filterCategories(categoryId: Int?): List<Category> {
        val cats: MutableList<Category> = arrayListOf()
        for (cat in categories) {
            if (cat.enabled ||
                (categoryId != null &&
                        cat.id == categoryId)) {
                cats.add(cat)
            }
        }
        return cats
    }

    fun getDisplayName(categoria: String): String {
        return displayNames[categoria] ?: categoria
    }

    fun deleteCategory(categoryId: Int) {
        CategoryDao.INSTANCE.deleteCategory(categoryId)
        categories = loadCategories(null)
    }

    fun setCategoryEnabledById(idCategoria: Int, habilitado: Boolean) {
        CategoryDao.INSTANCE.updateCategory(idCategoria, habilitado, null)
        categories = loadCategories(null)
    }
}
