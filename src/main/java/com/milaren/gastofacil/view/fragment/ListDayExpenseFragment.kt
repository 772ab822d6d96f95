/*
 * Shows the expenses of one day, chosen by the anno, mes and dia arguments, in a list. A tap on a
 * row opens that expense, the add button opens the same screen for the chosen date, and a left
 * swipe asks before deleting. onCreate must read the arguments before onViewCreated builds the
 * date and loads the day's expenses from ExpenseRepository into a DayDetailAdapter. The binding
 * exists only between onCreateView and onDestroyView. On each resume the fragment publishes the
 * date and a moved flag under the calendar result key.
 */
package com.milaren.gastofacil.view.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.ExpenseRepository
import app.ui.adapters.DayDetailAdapter
import com.milaren.gastofacil.R
import com.milaren.gastofacil.view.MainGastoActivity
import databinding.FragmentListDayExpenseBinding
import app.ads.ActivityHelper
import result.ResultKeys
import callback.SwipeDirectionCallback
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class ListDayExpenseFragment : Fragment() {

    private var _binding: FragmentListDayExpenseBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding get() = _binding!!
    private var day = 0
    private var month = 0
    private var year = 0
    /**
     * Published as haMovidoGastosDeDia, together with the date, in publishResult.
     */
    private var movedExpenses = false
    private val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
    /**
     * The chosen day as a Date, set in onViewCreated; the add button sends its epoch milliseconds.
     */
    private lateinit var internalDate: Date
    private lateinit var adapter: DayDetailAdapter

    /**
     * Allows no drag directions and only left swipes, and turns a swipe into a yes/no dialog
     * instead of deleting at once.
     */
    inner class SwipeDeleteCallback(context: Context) :
        SwipeDirectionCallback(context, 0, ItemTouchHelper.LEFT) {

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.sure_deleted)
                .setPositiveButton(R.string.si) { _, _ ->
                    val pos = viewHolder.adapterPosition
                    val adapter = binding.recyclerView.adapter as DayDetailAdapter
                    // Both this call and the next read the item by position before anything is
                    // removed, so they see the same createdId; the repository changes first, then
                    // the list.
                    ExpenseRepository.INSTANCE.deleteExpense(adapter.getItem(pos).createdId)
                    adapter.removeById(adapter.getItem(pos).createdId)
                    (requireActivity() as MainGastoActivity)
                        .showMessage(getString(R.string.gasto_eliminado))
                }
                .setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.dismiss()
                    val pos = viewHolder.adapterPosition
                    val adapter = binding.recyclerView.adapter as DayDetailAdapter
                    // Handing the unchanged item back to the adapter brings the swiped row back
                    // instead of deleting it.
                    adapter.addOrUpdate(adapter.getItem(pos))
                }
                // Back or a tap outside puts it back too.
                .setOnCancelListener {
                    val adapter = binding.recyclerView.adapter as DayDetailAdapter
                    adapter.addOrUpdate(adapter.getItem(viewHolder.adapterPosition))
                }
                .show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addButton.setOnClickListener {
            val bundle = Bundle().apply {
                putLong("dateReferenceStr", internalDate.time)
                // Sends createdIdStr 0 with the day's timestamp, where the item click below sends
                // the item's own createdId.
                putLong("createdIdStr", 0)
            }
            binding.root.findNavController()
                .navigate(R.id.action_nav_listDayExpenseFragment_to_nav_nuevo, bundle)
        }

        // Fecha del día
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
            set(Calendar.DAY_OF_MONTH, day)
        }
        // Calendar months count from 0, hence month - 1: mes 3 becomes Calendar.MONTH 2, which is
        // March. The time of day is left as the current moment, so internalDate keeps the present
        // clock time on the chosen date.
        internalDate = calendar.time
        binding.tvDate.text = dateFormat.format(calendar.time)

        // Adaptador
        val expenses = ExpenseRepository.INSTANCE.getExpensesOfDay(year, month, day)
        // toMutableList makes a new list, so rows the adapter removes do not change the list
        // returned by the repository.
        adapter = DayDetailAdapter(expenses.toMutableList())
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        val mDividerItemDecoration = DividerItemDecoration(
            requireContext(),
            RecyclerView.VERTICAL
        )
        binding.recyclerView.addItemDecoration(mDividerItemDecoration)

        adapter.setOnItemClickListener { v ->
            val pos = binding.recyclerView.getChildAdapterPosition(v)
            val item = adapter.getItem(pos)
            val bundle = Bundle().apply {
                putLong("dateReferenceStr", item.date)
                putLong("createdIdStr", item.createdId)
            }
            binding.root.findNavController()
                .navigate(
                    R.id.action_nav_listDayExpenseFragment_to_nav_nuevo,
                    bundle
                )
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        // SwipeToDelete
        ItemTouchHelper(SwipeDeleteCallback(requireContext()))
            .attachToRecyclerView(binding.recyclerView)

        ActivityHelper.loadNativeAd(
            binding.nativeAdd.nativeAdd,
            requireContext(),
            false,
            resources.configuration.orientation,
            binding.nativeAdd.tvAdd
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            year = it.getInt("anno")
            month = it.getInt("mes")
            day = it.getInt("dia")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentListDayExpenseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the edit screen, so the calendar-key
        // listener gets the current date each time.
        publishResult()
    }

    private fun publishResult() {
        setFragmentResult(
            ResultKeys.getCalendarKey(),
            Bundle().apply {
                putInt("dia", day)
                putInt("mes", month)
                putInt("anno", year)
                putBoolean("haMovidoGastosDeDia", movedExpenses)
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views are not held while the fragment itself lives
        // on.
        _binding = null
    }
}
