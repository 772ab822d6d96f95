/*
 * A RecyclerView adapter that shows a mutable list of Category items, each with a label and an
 * enable switch. Its list is changed only through addOrUpdate, addByName and removeById. Each of
 * these finds rows by category id and sends the matching notify call, so the view stays in step
 * with the list. Each row's switch writes its state through CategoryManager, and clicks on a row
 * are passed on to a listener that the caller sets.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.CategoryDao
import model.Category
import app.text.CategoryManager
import com.milaren.gastofacil.R

class CategoryAdapter(private val ctx: Context, private val elements: MutableList<Category>) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>(), View.OnClickListener {
    private var clickListener: View.OnClickListener? = null
    /**
     * Holds the label's text color as first bound, so rows that are not locked get it back after a
     * recycled view showed the accent color.
     */
    private var cachedTextColor: Int? = null

    private fun copyCategory(source: Category, target: Category) {
        target.name = source.name
        target.enabled = source.enabled
        target.displayName = source.displayName
    }

    /**
     * Matches by id only, not by identity, and returns the first match or null.
     */
    private fun indexOfCategory(category: Category): Int? {
        var i = 0
        for (c in elements) {
            if (c.id == category.id) {
                return i
            }
            i++
        }
        return null
    }

    private fun indexOfId(ID: Int): Int? {
        var i = 0
        for (c in elements) {
            if (c.id == ID) {
                return i
            }
            i++
        }
        return null
    }

    fun addOrUpdate(element: Category) {
        // A category whose id is already listed has its fields copied into the existing instance,
        // so the list keeps that same object.
        val itemIndex = indexOfCategory(element)
        // Si existe, actualizamos. Si no existe, insertamos
        if (itemIndex != null) {
            // Actualizamos la instancia antigua
            copyCategory(element, elements[itemIndex])
            notifyItemChanged(itemIndex)
        } else {
            // Insertamos el elemento y posteriormente resolvemos su índice
            elements.add(0, element)
            // Ordenamos la lista
            elements.sort()
            // Sorting can move the new item away from index 0, which is why its position is looked
            // up again before the insert notification.
            val newItemIndex = indexOfCategory(element)
            if (newItemIndex != null) {
                notifyItemInserted(newItemIndex)
            }
        }
    }

    fun addByName(categoria: String): Category? {
        val category = CategoryDao.INSTANCE.getCategory(categoria)
        // Si existe la agregamos a la lista
        if (category != null) {
            // Appended at the end without sorting or checking the id. A second call with the same
            // name can therefore add a duplicate row.
            elements.add(category)
            notifyItemInserted(elements.size - 1)
        }
        return category
    }

    fun removeById(ID: Int) {
        val itemIndex = indexOfId(ID)
        if (itemIndex != null) {
            elements.removeAt(itemIndex)
            notifyItemRemoved(itemIndex)
        }
    }

    fun getCategory(index: Int): Category {
        return elements[index]
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = elements[position]
        holder.label.text = category.displayName
        if (cachedTextColor == null) {
            cachedTextColor = holder.label.currentTextColor
        }
        // Si es la categoría por defecto la marcamos de otro color
        holder.label.setTextColor(if (category.isLocked) ContextCompat.getColor(ctx, R.color.colorAccent) else cachedTextColor!!)
        val chkVisible = holder.visibleSwitch
        chkVisible.isChecked = category.enabled
        // The listener is replaced on every bind, so a recycled switch writes to the category now
        // bound to it.
        chkVisible.setOnCheckedChangeListener { switch: CompoundButton?, isChecked: Boolean -> saveCheckedState(category, switch, isChecked) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The viewType is the layout resource id that getItemViewType returns, so it is inflated
        // directly.
        val view = LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        // Every row view shares this adapter as its click handler. Clicks are forwarded through
        // onClick.
        view.setOnClickListener(this)
        return ViewHolder(view)
    }

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.category_item
    }

    override fun onClick(view: View) {
        // Clicks are dropped until setClickListener has been called.
        if (clickListener != null) {
            clickListener!!.onClick(view)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView
        val visibleSwitch: SwitchCompat

        init {
            label = view.findViewById(R.id.text1)
            visibleSwitch = view.findViewById(R.id.chkVisible)
        }
    }

    companion object {
        private fun saveCheckedState(category: Category, checkBox: CompoundButton?, enabled: Boolean) {
            // The change is saved by category id only. The Category object in the list is left
            // unchanged.
            CategoryManager.setCategoryEnabledById(category.id, enabled)
        }
    }
}
