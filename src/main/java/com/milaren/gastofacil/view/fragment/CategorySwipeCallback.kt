/*
 * Handles swipes on category rows. Locked categories get a snackbar and their row is put back. Any
 * other category asks for confirmation. "Yes" deletes it from `CategoryManager` and the adapter,
 * then shows a message through `MainGastoActivity`; "no" or cancelling puts the row back.
 */
package com.milaren.gastofacil.view.fragment

import android.app.AlertDialog
import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import callback.SwipeDirectionCallback
import com.milaren.gastofacil.R
import com.milaren.gastofacil.view.MainGastoActivity
import app.ui.adapters.CategoryAdapter
import app.text.CategoryManager

/**
 * Passes 0 and `ItemTouchHelper.LEFT` to `SwipeDirectionCallback`.
 */
class CategorySwipeCallback(
    private val fragment: CategoryFragment,
    context: Context
) : SwipeDirectionCallback(context, 0, ItemTouchHelper.LEFT) {
    /**
     * Returning false means rows are never reordered by dragging.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Captured before the dialog opens. The "yes" branch uses this position to pick which id
        // to remove.
        val position = viewHolder.adapterPosition
        val adapter = fragment.binding.recyclerView.adapter as CategoryAdapter
        val category = adapter.getCategory(position)
        if (category.isLocked) {
            fragment.showSnackbar(R.string.modify_not_allowed)
            // Passes the same category back to the adapter so the swiped-away row is drawn again.
            adapter.addOrUpdate(adapter.getCategory(viewHolder.adapterPosition))
        } else {
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(R.string.sure_deleted)
                .setPositiveButton(
                    R.string.si
                ) { di, _ ->
                    CategoryManager.deleteCategory(category.id)
                    // Removes the category found at the captured position, so the adapter must not
                    // change between the swipe and the confirmation.
                    adapter.removeById(adapter.getCategory(position).id)
                    // The cast fails unless the host activity is a `MainGastoActivity`.
                    val activity = fragment.requireActivity() as MainGastoActivity
                    activity.showMessage(fragment.getString(R.string.gasto_eliminado))
                }
                .setNegativeButton(R.string.no) { di, _ ->
                    di.dismiss()
                    // Refreshes the swiped row so it reappears after the user declines.
                    adapter.addOrUpdate(adapter.getCategory(viewHolder.adapterPosition))
                }
                // Back or a tap outside restores it too.
                .setOnCancelListener { adapter.addOrUpdate(adapter.getCategory(viewHolder.adapterPosition)) }
                .show()
        }
    }
}
