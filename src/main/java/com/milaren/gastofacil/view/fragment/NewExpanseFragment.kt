/*
 * Shows a form to create or edit one expense and saves it through ExpenseRepository. onCreate
 * reads the navigation arguments; a createdId of 0 means a new expense, and a positive one means
 * that expense is loaded for editing. onViewCreated then fills the date field, category spinner
 * and text fields. On save, checked input is inserted or updated, the returned date is posted as a
 * fragment result and the screen navigates back. binding is set in onCreateView and must exist
 * before onViewCreated or saveExpense use it.
 */
package com.milaren.gastofacil.view.fragment

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.milaren.gastofacil.R
import com.milaren.gastofacil.view.MainGastoActivity
import databinding.FragmentNewExpenseBinding
import model.Category
import model.Expense
import app.text.CategoryManager
import app.text.ExpenseRepository
import result.ResultKeys
import app.ads.DateFieldHelper
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date

class NewExpanseFragment : Fragment() {

    /**
     * Start date in milliseconds taken from the arguments; 0 makes the field show today.
     */
    private var dateReference: Long = 0
    /**
     * Id of the expense being edited; 0 selects the insert path in saveExpense and the
     * confirmation message in finishWithResult.
     */
    private var createdId: Long = 0
    private var expense: Expense? = null
    private lateinit var binding: FragmentNewExpenseBinding
    private val decimalSymbols = DecimalFormatSymbols()

    /**
     * Posts dateCreated under ResultKeys.expenseSavedKey() for the previous screen, shows the
     * inserted message only for new expenses, then pops this fragment.
     */
    private fun finishWithResult(dateCreated: Long) {
        setFragmentResult(ResultKeys.expenseSavedKey(), Bundle().also { b ->
            b.putLong("dateCreated", dateCreated)
        })
        if (createdId == 0L) {
            (requireActivity() as MainGastoActivity).showMessage(getString(R.string.gasto_insertado))
        }
        findNavController().navigateUp()
    }

    private fun saveExpense() {
        var okDate = true
        var okAmount = true

        if (binding.txtFecha.text.isNullOrBlank()) {
            binding.txtFecha.error = getString(R.string.rellene_valor)
            okDate = false
        }
        if (binding.txtValor.text.isNullOrBlank()) {
            binding.txtValor.error = getString(R.string.rellene_valor)
            okAmount = false
        }
        // A blank amount also parses to null, so its error text ends up as invalid_quantity rather
        // than rellene_valor. Both fields are checked before returning, so each can show its own
        // error.
        val amount = binding.txtValor.text.toString().toDoubleOrNull()
        if (amount == null) {
            binding.txtValor.error = getString(R.string.invalid_quantity)
            okAmount = false
        }
        if (!okAmount || !okDate) {
            return
        }
        val dateCreated: Long
        if (createdId == 0L) {
            // The date comes from the field's tag, and the cast throws if the tag is not a Date.
            // This path parses the amount text again, which the checks above have shown to be a
            // number.
            dateCreated = ExpenseRepository.INSTANCE.addExpense(
                requireActivity(),
                binding.txtDescripcion.text.toString(),
                binding.txtValor.text.toString().toDouble(),
                binding.txtFecha.tag as Date,
                (binding.spinnerCategoria.selectedItem as Category).id
            )
        } else {
            amount ?: return
            dateCreated = ExpenseRepository.INSTANCE.saveExpense(
                binding.txtFecha.tag as Date,
                binding.txtDescripcion.text.toString(),
                amount,
                (binding.spinnerCategoria.selectedItem as Category).id,
                createdId
            )
        }
        finishWithResult(dateCreated)
    }

    private fun onSaveClick(@Suppress("UNUSED_PARAMETER") v: View) = saveExpense()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        decimalSymbols.decimalSeparator = '.'
        val df = DecimalFormat("0.00", decimalSymbols)

        // 1) Fecha por defecto
        if (dateReference == 0L) {
            DateFieldHelper.INSTANCE.bindDatePicker(binding.txtFecha, Date())
            DateFieldHelper.INSTANCE.setToday(binding.txtFecha)
        } else {
            DateFieldHelper.INSTANCE.bindDatePicker(binding.txtFecha, Date(dateReference))
            DateFieldHelper.INSTANCE.setDateFromMillis(binding.txtFecha, dateReference)
        }
        // TYPE_NULL stops the soft keyboard from opening for typing into the date field.
        binding.txtFecha.inputType = InputType.TYPE_NULL

        // The expense is loaded before the adapter is built, so filterCategories can include its
        // category even when that category is disabled.
        if (createdId > 0) {
            (requireActivity() as MainGastoActivity).supportActionBar?.title = getString(R.string.modificar_gasto)
            expense = ExpenseRepository.INSTANCE.getExpense(createdId)
        }

        // Captured once, so rows for enabled categories get the normal color back.
        val originalTextColor = binding.txtDescripcion.currentTextColor
        val adapter = object : ArrayAdapter<Category>(requireContext(), android.R.layout.simple_spinner_item, CategoryManager.filterCategories(expense?.idCategoria)) {
            fun findPositionByCategory(categoryId: Int): Int {
                for (i in 0 until count) {
                    if (getItem(i)?.id == categoryId) return i
                }
                return -1
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val item = getItem(position)!!
                val view = convertView ?: layoutInflater.inflate(
                    android.R.layout.simple_dropdown_item_1line, parent, false
                )
                view.findViewById<TextView>(android.R.id.text1).apply {
                    text = item.displayName
                    // Color is set on every call, so a recycled convertView that was red for a
                    // disabled category is reset when reused for an enabled one.
                    setTextColor(
                        if (!item.enabled) {
                            ContextCompat.getColor(requireContext(), R.color.red)
                        } else {
                            originalTextColor
                        }
                    )
                }
                return view
            }

            // Renders the closed spinner the same way as the drop-down rows, with the display name
            // and red text for disabled categories.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val item = getItem(position)!!
                val view = convertView ?: layoutInflater.inflate(
                    android.R.layout.simple_dropdown_item_1line, parent, false
                )
                view.findViewById<TextView>(android.R.id.text1).apply {
                    text = item.displayName
                    setTextColor(
                        if (!item.enabled) {
                            ContextCompat.getColor(requireContext(), R.color.red)
                        } else {
                            originalTextColor
                        }
                    )
                }
                return view
            }
        }.apply {
            setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        }
        binding.spinnerCategoria.adapter = adapter
        binding.btnGuardar.setOnClickListener(::onSaveClick)

        if (createdId > 0) {
            if (expense != null) {
                // A result of -1 means the expense's category is not in the adapter, and the
                // spinner then keeps its default selection.
                adapter.findPositionByCategory(expense!!.idCategoria).let {
                    if (it > -1) binding.spinnerCategoria.setSelection(it, true)
                }
            }
            binding.txtDescripcion.setText(expense?.concepto, TextView.BufferType.EDITABLE)
            // df turns an importe of 7 into '7.00', the same '.' form that saveExpense parses.
            binding.txtValor.setText(df.format(expense?.importe), TextView.BufferType.EDITABLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getLong returns 0 for a missing key, which means today's date and a new expense.
            dateReference = it.getLong("dateReferenceStr")
            createdId = it.getLong("createdIdStr")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewExpenseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back to a fresh View when nothing has focus, so the call can still be made.
        imm.hideSoftInputFromWindow((requireActivity().currentFocus ?: View(context)).windowToken, 0)
    }
}
