/*
 * Shows, for one month, a list of per-category totals, their sum, and an action-bar title of the
 * month name and year. onCreate reads the year and a 1-based month from the arguments,
 * onCreateView inflates the binding, and onViewCreated queries ExpenseRepository and fills the
 * total and the list. When no year argument was given, the current month is used instead.
 */
package com.milaren.gastofacil.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milaren.gastofacil.R;
import com.milaren.gastofacil.view.MainGastoActivity;

import model.CategoryTotal;

import app.text.ExpenseRepository;

import app.ui.adapters.DayExpenseAdapter;

import databinding.AgrupadoMensualBinding;

import kotlin.collections.CollectionsKt;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class AgrupadoMensualFragment extends Fragment {

    /**
     * anno and mes are only set from the arguments; mes runs 1 to 12, and anno stays 0 when no
     * arguments arrive.
     */
    private int anno;
    private int mes;
    private DayExpenseAdapter adapter;
    private AgrupadoMensualBinding binding;
    private Locale currentLocale;
    /**
     * Groups thousands and forces two decimals, so 1234.5 is shown as "1,234.50", with separators
     * taken from the default locale.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

    @NonNull
    private AgrupadoMensualBinding getBinding() {return binding;}

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentLocale = Locale.getDefault();
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, so mes 3 becomes set(anno, 2, 1). In the else branch the
        // current year and month are stored back into the fields so the repository query below
        // uses them.
        if (anno > 0) {
            cal.set(anno, mes - 1, 1);
        } else {
            anno = cal.get(Calendar.YEAR);
            mes = cal.get(Calendar.MONTH) + 1;
        }
        MainGastoActivity mainActivity = (MainGastoActivity) requireActivity();
        ActionBar mainActionBar = mainActivity.getSupportActionBar();
        if (mainActionBar != null) {
            // getMonths is indexed by Calendar.MONTH, so month index 2 gives the third localized
            // name, which is upper-cased and followed by a space and the year.
            mainActionBar.setTitle(new StringBuilder()
                    .append((new DateFormatSymbols(currentLocale)).getMonths()[cal.get(Calendar.MONTH)].toUpperCase(Locale.getDefault()))
                    .append(' ').append(anno).toString());
        }

        ExpenseRepository repository = ExpenseRepository.INSTANCE;
        List<CategoryTotal> categoryTotals = repository.getCategoryTotals(anno, mes);

        TextView total = getBinding().total;
        // categoryTotals is a collection, so its size is the capacity hint; 10 is used only for
        // other iterables.
        Collection<Double> totals = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categoryTotals, 10));
        for (CategoryTotal categoryTotal : categoryTotals) {
            totals.add(categoryTotal.getTotal());
        }
        // An empty month sums to 0.0 and is shown as "0.00" after the total label.
        double total2 = CollectionsKt.sumOfDouble(totals);
        total.setText(new StringBuilder().append(getString(R.string.total)).append(' ').append(decimalFormat.format(total2)).toString());

        // The adapter gets its own mutable copy of the repository list.
        adapter = new DayExpenseAdapter(CollectionsKt.toMutableList(categoryTotals));
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Draws a line between consecutive rows of the list.
        DividerItemDecoration divider = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);

        getBinding().recyclerView.addItemDecoration(divider);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().recyclerView.setAdapter(adapter);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without arguments anno stays 0, which selects the current-month branch in onViewCreated.
        Bundle args = getArguments();
        if (args != null) {
            anno = args.getInt("anno");
            mes = args.getInt("mes");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = AgrupadoMensualBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        return view;
    }
}
