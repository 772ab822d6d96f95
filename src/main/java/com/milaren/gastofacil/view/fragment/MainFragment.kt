/*
 * Shows a three-column grid of monthly expense summaries for the period selected by monthOffset,
 * with buttons to step between periods and to add an expense. refreshContent rebuilds the whole
 * adapter from ExpenseRepository. Three fragment result listeners, registered in onCreate, update
 * the grid after a saved expense, a change of period filter or a return from the month view. They
 * use the adapter that onCreateView creates through refreshContent. Fragment results are delivered
 * only once the fragment is started, and that comes after onCreateView.
 */
package com.milaren.gastofacil.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.milaren.gastofacil.R
import app.text.ExpenseRepository
import app.ui.adapters.SummaryAdapter
import databinding.FragmentMainBinding
import model.Expense
import model.MonthlySummary
import prefs.PeriodFilterPrefs
import app.ads.ActivityHelper
import result.ResultKeys

/**
 * Lista de meses con gastos (resumen).
 */
class MainFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. It is read only while a view exists.
     */
    private var _binding: FragmentMainBinding? = null
    private lateinit var adapter: SummaryAdapter
    /**
     * Offset from the current period: each Previous tap subtracts 1, each Next tap adds 1, and it
     * goes back to 0 when PERIODFILTER is 0.
     */
    private var monthOffset = 0

    private val binding get() = _binding!!

    private fun refreshContent() {
        // With PERIODFILTER 0 both step buttons are INVISIBLE, which keeps their layout space; any
        // other value shows both.
        binding.btnPrevious.visibility =
            if (PeriodFilterPrefs.getInt("PERIODFILTER") == 0) View.INVISIBLE else View.VISIBLE
        binding.btnNext.visibility =
            if (PeriodFilterPrefs.getInt("PERIODFILTER") != 0) View.VISIBLE else View.INVISIBLE

        val summaries = ExpenseRepository.INSTANCE.getExpensesForPeriod(false, monthOffset)
        binding.tvMonth.text = ExpenseRepository.INSTANCE.getPeriodLabel(requireContext(), monthOffset)
        // Builds a new adapter on every call, so earlier changes made one month at a time are
        // replaced by the repository's current data.
        adapter = SummaryAdapter(summaries.toMutableList())
        adapter.setOnItemClickListener { view ->
            val position = binding.recyclerView.getChildAdapterPosition(view)
            val item = adapter.getItem(position)
            val bundle = Bundle().apply {
                putInt("anno", item.anno)
                putInt("mes", item.mes)
            }
            // Passes the tapped summary's anno and mes to the calendar screen.
            view.findNavController().navigate(R.id.action_nav_home_to_nav_calendario, bundle)
        }
        binding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // The empty grid gets one of two messages: no_expense_this_view while the repository still
        // has expenses, and no_expense_inserted when it has none.
        if (adapter.itemCount == 0) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.tvEmpty.setText(
                getString(
                    if (ExpenseRepository.INSTANCE.hasExpenses())
                        R.string.no_expense_this_view
                    else
                        R.string.no_expense_inserted
                )
            )
        } else {
            binding.tvEmpty.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resultado de un gasto guardado
        setFragmentResultListener(ResultKeys.expenseSavedKey()) { _, bundle ->
            val createdId = bundle.getLong("dateCreated", 0)
            val expense = ExpenseRepository.INSTANCE.getExpense(createdId) as Expense
            adapter.addOrUpdate(ExpenseRepository.INSTANCE.getMonthlyTotalFor(expense) as MonthlySummary)
            updateEmptyState()
        }

        // Cambio de periodo
        setFragmentResultListener(ResultKeys.getViewOptionsKey()) { _, _ ->
            if (PeriodFilterPrefs.getInt("PERIODFILTER") == 0) monthOffset = 0
            refreshContent()
        }

        // Vuelta desde la vista de meses
        setFragmentResultListener(ResultKeys.getDayMovedKey()) { _, bundle ->
            val year = bundle.getInt("anno", 0)
            val monthNumber = bundle.getInt("mes", 0)
            // If no expenses moved, only this month is updated, and a null total removes its tile;
            // otherwise the whole grid is rebuilt.
            if (!bundle.getBoolean("haMovidoGastosDeDia")) {
                ExpenseRepository.INSTANCE.getMonthlyTotal(year, monthNumber)?.let { adapter.addOrUpdate(it) }
                    ?: adapter.removeByMonth(year, monthNumber)
                updateEmptyState()
            } else {
                refreshContent()
            }
        }
    }

    // Crea la vista
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainBinding.inflate(inflater, container, false)

        // Set before refreshContent, so the grid has its layout when the first adapter is
        // attached.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        // Creates the adapter here, before any result listener can reach it.
        refreshContent()

        binding.btnPrevious.setOnClickListener {
            monthOffset -= 1
            refreshContent()
        }
        binding.btnNext.setOnClickListener {
            monthOffset += 1
            refreshContent()
        }

        ActivityHelper.loadNativeAd(
            binding.nativeAdd.nativeAdd,
            requireContext(),
            false,
            resources.configuration.orientation,
            binding.nativeAdd.tvAdd
        )

        binding.btnAdd.setOnClickListener {
            // Navigates with an empty Bundle, unlike the day list, which sends a date and
            // createdIdStr 0.
            binding.root.findNavController()
                .navigate(R.id.action_nav_home_to_nav_nuevo, Bundle())
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
