/*
 * Runs the real MainGastoActivity under Robolectric and checks four paths a user takes: saving a
 * blank amount, adding an expense, editing one, and switching home to a yearly view. Each test
 * starts the activity through Screens and acts on real views by id. After each step it lets the
 * main looper settle, then reads the outcome back from both the screen and the ExpenseRepository
 * singleton. Expenses come either from the new-expense form or straight from repo.addExpense, so
 * the checks expect the repository to hold nothing else for the dates used.
 */
package com.milaren.gastofacil.view;

import static com.milaren.gastofacil.view.Screens.back;
import static com.milaren.gastofacil.view.Screens.click;
import static com.milaren.gastofacil.view.Screens.current;
import static com.milaren.gastofacil.view.Screens.drawer;
import static com.milaren.gastofacil.view.Screens.idle;
import static com.milaren.gastofacil.view.Screens.nav;
import static com.milaren.gastofacil.view.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milaren.gastofacil.R;
import com.milaren.gastofacil.view.fragment.NewExpanseFragment;
import com.milaren.gastofacil.view.fragment.ViewOptionsFragment;

import app.text.CategoryManager;
import app.text.ExpenseRepository;
import app.ui.adapters.SummaryAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import model.Category;
import model.DayExpenseItem;
import model.Expense;
import model.MonthlySummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home, new expense, edit and period options, through the real activity and navigation. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndExpenseScreensTest {
    /**
     * Singleton instance; the tests read and write it directly alongside the screens.
     */
    private final ExpenseRepository repo = ExpenseRepository.INSTANCE;

    /**
     * The home list's adapter, reached through the RecyclerView on the current screen; the cast
     * expects the home screen to be showing.
     */
    private static SummaryAdapter homeList(MainGastoActivity activity) {
        return (SummaryAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static EditText field(MainGastoActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void blankAmountShowsTheErrorAndStoresNothing() {
        MainGastoActivity activity = start();
        click(activity.findViewById(R.id.btnAdd));
        assertTrue(current(activity) instanceof NewExpanseFragment);
        click(activity.findViewById(R.id.btnGuardar));
        // Saving with an empty amount must keep the form on screen, put the invalid_quantity error
        // on the amount field, and add nothing to the repository.
        assertEquals(activity.getString(R.string.invalid_quantity), field(activity, R.id.txtValor).getError().toString());
        assertFalse(repo.hasExpenses());
    }

    @Test
    public void newExpenseIsStoredWithTodayAndItsCategoryAndHomeShowsItsMonth() {
        MainGastoActivity activity = start();
        click(activity.findViewById(R.id.btnAdd));
        field(activity, R.id.txtValor).setText("12.5");
        field(activity, R.id.txtDescripcion).setText("pan");
        Spinner spinner = activity.findViewById(R.id.spinnerCategoria);
        // The category is found by name, not position, so the test holds whatever order the
        // spinner lists categories in.
        int ocio = -1;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((Category) spinner.getItemAtPosition(i)).getName().equals("OCIO")) ocio = i;
        }
        spinner.setSelection(ocio);
        click(activity.findViewById(R.id.btnGuardar));

        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Calendar months run 0 to 11, while the repository and summaries use 1 to 12, so April
        // gives 3 + 1 = 4.
        int month = today.get(Calendar.MONTH) + 1;
        List<DayExpenseItem> todays = repo.getExpensesOfDay(year, month, today.get(Calendar.DAY_OF_MONTH));
        // The first of today's items carries the created id that leads back to the full stored
        // expense.
        Expense stored = repo.getExpense(todays.get(0).getCreatedId());
        assertEquals("pan", stored.getConcepto());
        assertEquals(CategoryManager.INSTANCE.findCategory("OCIO").getId(), stored.getIdCategoria());

        // After saving, the app is back on home, whose first row must be the current month holding
        // just the 12.5.
        assertEquals(activity.getString(R.string.menu_home), activity.getSupportActionBar().getTitle().toString());
        MonthlySummary row = homeList(activity).getItem(0);
        assertEquals(month, row.getMes());
        assertEquals(year, row.getAnno());
        assertEquals(12.5, row.getAmount(), 0);
        assertEquals(View.GONE, activity.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void editingAnExpenseChangesItsAmountAndDate() {
        MainGastoActivity activity = start();
        // Deprecated Date constructor: the year is offset from 1900 and the month is zero-based,
        // so (126, 2, 10) is 10 March 2026.
        Date march = new Date(126, 2, 10);
        long created = repo.addExpense(activity, "luz", 3, march, CategoryManager.INSTANCE.findCategory("VARIOS").getId());
        Bundle args = new Bundle();
        args.putLong("dateReferenceStr", march.getTime());
        args.putLong("createdIdStr", created);
        nav(activity).navigate(R.id.action_nav_home_to_nav_nuevo, args);
        idle();
        assertEquals(activity.getString(R.string.modificar_gasto), activity.getSupportActionBar().getTitle().toString());
        assertEquals("luz", field(activity, R.id.txtDescripcion).getText().toString());
        // Opening in edit mode loads the stored values, with the amount written to two decimals.
        assertEquals("3.00", field(activity, R.id.txtValor).getText().toString());

        field(activity, R.id.txtValor).setText("4.75");
        click(activity.findViewById(R.id.txtFecha));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based as well, so (2026, 3, 2) is 2 April, stored as day 2
        // and month 4.
        picker.updateDate(2026, 3, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the confirmation queued before Save is clicked.
        idle();
        click(activity.findViewById(R.id.btnGuardar));

        Expense edited = repo.getExpense(created);
        assertEquals(4.75, edited.getImporte(), 0);
        assertEquals(2, edited.getDia());
        assertEquals(4, edited.getMes());
        // Nothing remains on 10 March, so the edit moved the expense instead of copying it.
        assertTrue(repo.getExpensesOfDay(2026, 3, 10).isEmpty());
    }

    @Test
    public void thisYearOptionShowsOnlyThisYearAndPreviousMovesBackAYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        MainGastoActivity activity = start();
        int varios = CategoryManager.INSTANCE.findCategory("VARIOS").getId();
        // One expense goes in January of this year and one in June of last year (year - 1901
        // becomes year - 1 after the 1900 offset), so a yearly view holds exactly one of them.
        repo.addExpense(activity, "a", 1, new Date(year - 1900, 0, 15), varios);
        repo.addExpense(activity, "b", 2, new Date(year - 1901, 5, 15), varios);

        drawer(activity, R.id.nav_view_options);
        assertTrue(current(activity) instanceof ViewOptionsFragment);
        ((Spinner) activity.findViewById(R.id.optionsSpinner)).setSelection(2);
        idle();
        // Goes up from the options screen to home, where the new choice now applies.
        back(activity);

        TextView label = activity.findViewById(R.id.tvMonth);
        assertEquals(String.valueOf(year), label.getText().toString());
        List<Integer> years = years(homeList(activity));
        // Only the current year's row is listed, so last year's expense is filtered out.
        assertEquals(List.of(year), years);

        // Previous moves the period back one year, and the list then shows only last year's row.
        click(activity.findViewById(R.id.btnPrevious));
        assertEquals(String.valueOf(year - 1), label.getText().toString());
        assertEquals(List.of(year - 1), years(homeList(activity)));
    }

    /**
     * Collects each summary row's year in adapter order.
     */
    private static List<Integer> years(SummaryAdapter adapter) {
        List<Integer> years = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) years.add(adapter.getItem(i).getAnno());
        return years;
    }
}
