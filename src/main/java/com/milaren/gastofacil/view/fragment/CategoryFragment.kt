/*
 * Lists the categories from `CategoryManager` in a swipeable `RecyclerView`. Tapping a row opens
 * an edit dialog unless the category is locked, and the add button opens the same dialog empty.
 * Swipes go to `CategorySwipeCallback`, which reaches back into this fragment through `binding`
 * and `showSnackbar`; that is why both are internal. `binding` is usable only between
 * `onCreateView` and `onDestroyView`.
 */
package com.milaren.gastofacil.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.milaren.gastofacil.R
import app.ui.adapters.CategoryAdapter
import app.text.CategoryManager
import databinding.CategoryBinding
import model.Category

class CategoryFragment : Fragment() {
    private var _binding: CategoryBinding? = null
    /**
     * Throws if read before `onCreateView` or after `onDestroyView`, because `_binding` is null
     * outside that window.
     */
    internal val binding: CategoryBinding get() = _binding!!
    private lateinit var adapter: CategoryAdapter

    /**
     * Shows a long snackbar with a red background and returns it. The swipe callback reports
     * locked categories through this too.
     */
    internal fun showSnackbar(stringId: Int): Snackbar {
        val snackbar = Snackbar.make(binding.root, getString(stringId), Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red))
        snackbar.show()
        return snackbar
    }

    /**
     * A null category means "create new": the fields start empty and the title is `nuevo`.
     * Otherwise the fields are filled from the category and the title is `editar`.
     */
    private fun showCategoryDialog(category: Category?) {
        val layout = layoutInflater.inflate(R.layout.layout_category, null)
        val editName = layout.findViewById<TextView>(R.id.txtName)
        val swVisible = layout.findViewById<SwitchCompat>(R.id.swVisible)
        if (category != null) {
            editName.text = category.name
            swVisible.isChecked = category.enabled
        }
        AlertDialog.Builder(requireContext())
            .setView(layout)
            .setTitle(if (category == null) R.string.nuevo else R.string.editar)
            .setPositiveButton(android.R.string.ok) { di, _ ->
                val name = editName.text.toString()
                val enabled = swVisible.isChecked
                // A name that is blank after trimming is rejected before any uniqueness check.
                if (name.trim().toString() == "") {
                    showSnackbar(R.string.error_empty_name)
                } else if (CategoryManager
                        .hasCategory(name, category?.name)
                ) {
                    showSnackbar(R.string.error_category_exists)
                } else {
                    // A new category is stored and then added to the adapter by name. An edit
                    // updates the stored category by id, then looks it up again by its possibly
                    // new name to refresh the row.
                    if (category == null) {
                        CategoryManager.addCategory(name, enabled)
                        adapter.addByName(name)
                    } else {
                        CategoryManager.updateCategory(category.id, enabled, name)
                        CategoryManager.findCategory(name)?.let { adapter.addOrUpdate(it) }
                    }
                }
                // Runs after every branch, so a rejected name closes the dialog and the user only
                // sees the snackbar.
                di.dismiss()
            }
            .setNegativeButton(android.R.string.cancel) { di, _ -> di.dismiss() }
            .show()
        // Runs after `show()`, so the name field has focus as soon as the dialog appears.
        layout.findViewById<EditText>(R.id.txtName).requestFocus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        _binding = CategoryBinding.inflate(inflater, group, false)
        val view = binding.root

        // The click listener below indexes this same list by adapter position. Its order must
        // therefore match what the adapter displays.
        val list: MutableList<Category> =
            CategoryManager.loadCategories(requireContext()).toMutableList()
        adapter = CategoryAdapter(requireContext(), list)
        LinearLayoutManager(requireContext()).orientation = LinearLayoutManager.VERTICAL
        val divider = DividerItemDecoration(
            requireContext(),
            LinearLayoutManager.VERTICAL
        )
        binding.recyclerView.addItemDecoration(divider)
        binding.recyclerView.setLayoutManager(
            LinearLayoutManager(
                requireContext()
            )
        )
        binding.recyclerView.adapter = adapter

        // Receives the fragment itself so it can read the adapter through `binding` and show
        // snackbars.
        val simpleCallback = CategorySwipeCallback(this, requireContext())
        val itemTouchHelper =
            ItemTouchHelper(simpleCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)

        // Converts the tapped row view to its adapter position to find the category. Locked
        // categories only get a snackbar.
        adapter.setClickListener { view: View ->
            val category = list[binding.recyclerView.getChildAdapterPosition(view)]
            if (category.isLocked) {
                showSnackbar(R.string.modify_not_allowed)
            } else {
                showCategoryDialog(category)
            }
        }

        binding.btnAdd.setOnClickListener { view: View? ->
            showCategoryDialog(null)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the binding does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}
