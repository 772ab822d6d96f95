/*
 * Walks the calendar, day-list and category-total screens the way a user would: from home, tap the
 * February 2026 row, then a day or the grouped button. The helpers store three February expenses,
 * restart the activity so home lists them, and open each screen in turn. Tests check the month
 * grid layout and cell binding, swipe-to-delete with both answers, how the day list takes a new
 * item, the grid rebuilt from a fragment result, and the sorted totals by category. The Screens
 * helpers do clicks, back presses, layout and idling the main looper between steps.
 */
package com.milaren.gastofacil.view;

import static com.milaren.gastofacil.view.Screens.back;
import static com.milaren.gastofacil.view.Screens.click;
import static com.milaren.gastofacil.view.Screens.current;
import static com.milaren.gastofacil.view.Screens.idle;
import static com.milaren.gastofacil.view.Screens.laidOut;
import static com.milaren.gastofacil.view.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.milaren.gastofacil.R;
import com.milaren.gastofacil.view.fragment.AgrupadoMensualFragment;
import com.milaren.gastofacil.view.fragment.CalendarioFragment;
import com.milaren.gastofacil.view.fragment.ListDayExpenseFragment;

import app.text.CategoryManager;
import app.text.ExpenseRepository;
import app.ui.adapters.DayDetailAdapter;
import app.ui.adapters.MonthlyAdapter;
import app.ui.adapters.SummaryAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import model.CalendarDay;
import model.DayExpenseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import result.ResultKeys;

/** Calendar, day list and totals by category, reached from home as a person would. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAndDayScreensTest {
    private final ExpenseRepository repo = ExpenseRepository.INSTANCE;
    private MainGastoActivity activity;

    /**
     * The deprecated Date constructor counts years from 1900 and months from 0, so this is day N
     * of February 2026 at midnight; the concept is c plus the amount, such as c10.0.
     */
    private long add(double amount, int day, String category) {
        return repo.addExpense(activity, "c" + amount, amount, new Date(2026 - 1900, 1, day),
                CategoryManager.INSTANCE.findCategory(category).getId());
    }

    /** Opens February 2026 from its row on home. */
    private RecyclerView openCalendar() {
        // The first start only supplies a Context for storing the expenses.
        activity = start();
        add(10, 3, "VARIOS");
        add(5, 3, "OCIO");
        add(20, 17, "OCIO");
        // Restarting builds home again, so its list includes the February expenses just stored.
        activity = start();
        RecyclerView home = laidOut(activity.findViewById(R.id.recyclerView));
        // February 2026 is the only month stored, so it is the first row on home.
        click(home.getChildAt(0));
        assertTrue(current(activity) instanceof CalendarioFragment);
        return activity.findViewById(R.id.calendarGrid);
    }

    /**
     * Type 3 cells are the days; headers and blanks are skipped, and -1 means the day is not in
     * the grid.
     */
    private int positionOfDay(MonthlyAdapter grid, int day) {
        for (int i = 0; i < grid.getItemCount(); i++) {
            if (grid.getItem(i).getType() == 3 && grid.getItem(i).getDay() == day) return i;
        }
        return -1;
    }

    @Test
    public void monthGridPutsEachDayTotalUnderItsWeekday() {
        RecyclerView list = openCalendar();
        MonthlyAdapter grid = (MonthlyAdapter) list.getAdapter();
        Calendar first = Calendar.getInstance();
        first.set(2026, Calendar.FEBRUARY, 1);
        // Blank cells before day 1 depend on the locale's first weekday; 1 February 2026 is a
        // Sunday, giving 0 blanks for a Sunday start and (1 - 2 + 7) % 7 = 6 for a Monday start.
        int blanks = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;

        for (int i = 0; i < 7; i++) {
            CalendarDay header = grid.getItem(i);
            assertEquals(1, header.getType());
            // Headers run from the locale's first weekday; for a Monday start this gives 2, 3, ...
            // 7, then 1.
            assertEquals((first.getFirstDayOfWeek() - 1 + i) % 7 + 1, header.getWeekday());
        }
        for (int i = 7; i < 7 + blanks; i++) assertEquals(2, grid.getItem(i).getType());
        assertEquals(7 + blanks, positionOfDay(grid, 1));
        // Seven headers, the blanks and 28 days, with no padding after the last day.
        assertEquals(7 + 28 + blanks, grid.getItemCount());
        // Day 3 adds 10 + 5 = 15, day 17 has 20, and a day with nothing shows 0.
        assertEquals(15, grid.getItem(positionOfDay(grid, 3)).getAmount(), 0);
        assertEquals(20, grid.getItem(positionOfDay(grid, 17)).getAmount(), 0);
        assertEquals(0, grid.getItem(positionOfDay(grid, 4)).getAmount(), 0);
        Calendar third = Calendar.getInstance();
        third.set(2026, Calendar.FEBRUARY, 3);
        // Position modulo 7 is the day's column, and the header in that column must name the
        // weekday that 3 February really falls on.
        assertEquals(grid.getItem(positionOfDay(grid, 3) % 7).getWeekday(), third.get(Calendar.DAY_OF_WEEK));

        // Only a laid-out list has child views, and the index matches the adapter position only
        // because the whole month fits on screen.
        laidOut(list);
        TextView cell = list.getChildAt(positionOfDay(grid, 3)).findViewById(R.id.txtImporte);
        assertEquals("15.00", cell.getText().toString());

        // One holder recycled between a day, a header and a blank shows only what each one has.
        CalendarDay blank = new CalendarDay();
        blank.setType(2);
        // A small adapter holding a day, a header and a blank lets one holder be bound to each
        // kind in turn.
        MonthlyAdapter cells = new MonthlyAdapter(List.of(grid.getItem(positionOfDay(grid, 3)), grid.getItem(0), blank), activity);
        MonthlyAdapter.MonthlyHolder holder = cells.createViewHolder(list, cells.getItemViewType(0));
        // Binding a day and then a header checks that the header hides the day text and clears the
        // background the day set.
        cells.bindViewHolder(holder, 0);
        cells.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.getDayOfWeekText().getVisibility());
        assertEquals(View.GONE, holder.getDayText().getVisibility());
        assertNull(holder.getRootView().getBackground());
        // Back to a day, the day and amount views must be visible again and the weekday text
        // hidden.
        cells.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.getDayText().getVisibility());
        assertEquals(View.VISIBLE, holder.getAmountText().getVisibility());
        assertEquals(View.GONE, holder.getDayOfWeekText().getVisibility());
        // A blank hides both day and amount and leaves no background.
        cells.bindViewHolder(holder, 2);
        assertEquals(View.GONE, holder.getDayText().getVisibility());
        assertEquals(View.GONE, holder.getAmountText().getVisibility());
        assertNull(holder.getRootView().getBackground());
    }

    @Test
    public void aRebuiltGridStillOpensTheDayList() {
        RecyclerView list = openCalendar();
        Bundle moved = new Bundle();
        moved.putInt("anno", 2026);
        moved.putInt("mes", 2);
        moved.putBoolean("haMovidoGastosDeDia", true);
        // Sends the calendar result with the moved-expenses flag for February 2026, which rebuilds
        // the grid.
        current(activity).getParentFragmentManager().setFragmentResult(ResultKeys.INSTANCE.getCalendarKey(), moved);
        // The fragment result is delivered on the main looper, so it must run before the grid is
        // read.
        idle();
        MonthlyAdapter grid = (MonthlyAdapter) laidOut(list).getAdapter();
        // The click proves cells from the rebuilt grid still open the day list.
        click(list.getChildAt(positionOfDay(grid, 3)));
        assertTrue(current(activity) instanceof ListDayExpenseFragment);
    }

    private RecyclerView openDay3() {
        RecyclerView grid = openCalendar();
        laidOut(grid);
        click(grid.getChildAt(positionOfDay((MonthlyAdapter) grid.getAdapter(), 3)));
        assertTrue(current(activity) instanceof ListDayExpenseFragment);
        // The day list uses the recyclerView id, so it is looked up after the day fragment has
        // replaced the calendar.
        return laidOut(activity.findViewById(R.id.recyclerView));
    }

    @Test
    public void aDayListsItsExpensesWithCategoryConceptAndAmount() {
        RecyclerView day = openDay3();
        assertEquals(2, day.getAdapter().getItemCount());
        TextView category = day.getChildAt(0).findViewById(R.id.txtCategoria);
        // The category is stored as VARIOS but shown as Varios; the second row is OCIO's 5.00.
        assertEquals("Varios", category.getText().toString());
        TextView amount = day.getChildAt(1).findViewById(R.id.txtImporte);
        assertEquals("5.00", amount.getText().toString());
    }

    private AlertDialog swipeFirstRow(RecyclerView day) {
        ListDayExpenseFragment fragment = current(activity);
        // SwipeDeleteCallback is an inner class, so it is made from the current fragment, and
        // onSwiped is called without a touch gesture.
        ItemTouchHelper.SimpleCallback swipe = fragment.new SwipeDeleteCallback(activity);
        swipe.onSwiped(day.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        idle();
        // Idling lets the swipe handler show its confirmation dialog before the test reads it.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void swipeAndYesDeletesTheExpenseAndTheCalendarFollows() {
        RecyclerView day = openDay3();
        // Takes the first expense of the day as the repository lists it, the 10.00 VARIOS one, to
        // check its removal afterwards.
        long deleted = repo.getExpensesOfDay(2026, 2, 3).get(0).getCreatedId();
        swipeFirstRow(day).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, day.getAdapter().getItemCount());
        assertNull(repo.getExpense(deleted));

        // Going back shows the calendar has dropped day 3 from 15 to 5.
        back(activity);
        MonthlyAdapter grid = (MonthlyAdapter) ((RecyclerView) activity.findViewById(R.id.calendarGrid)).getAdapter();
        assertEquals(5, grid.getItem(positionOfDay(grid, 3)).getAmount(), 0);
        back(activity);
        SummaryAdapter home = (SummaryAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // Home now totals February at 35 - 10 = 25.
        assertEquals(25, home.getItem(0).getAmount(), 0);
    }

    @Test
    public void swipeAndNoKeepsTheRowAndTheExpense() {
        RecyclerView day = openDay3();
        swipeFirstRow(day).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, day.getAdapter().getItemCount());
        assertEquals(2, repo.getExpensesOfDay(2026, 2, 3).size());
    }

    @Test
    public void anItemNewToTheDayListIsAddedAsANewRow() {
        DayDetailAdapter day = (DayDetailAdapter) openDay3().getAdapter();
        // Records the notifications the adapter sends from now on.
        List<String> notices = Screens.notices(day);
        // The item is not yet in the list, so it is inserted after the two existing rows, at
        // position 2.
        day.addOrUpdate(new DayExpenseItem(0, "c", 1, 0, 3, 2, 2026, 1, -1, "VARIOS"));
        assertEquals(List.of("inserted 2"), notices);
        assertEquals(3, day.getItemCount());
    }

    @Test
    public void totalsByCategoryShowEachOnceLargestFirstAndTheSum() {
        openCalendar();
        click(activity.findViewById(R.id.grouped));
        assertTrue(current(activity) instanceof AgrupadoMensualFragment);
        assertTrue(activity.getSupportActionBar().getTitle().toString().endsWith(" 2026"));
        RecyclerView rows = laidOut(activity.findViewById(R.id.recyclerView));
        assertEquals(2, rows.getAdapter().getItemCount());
        // OCIO leads with 5 + 20 = 25, ahead of VARIOS at 10.
        assertEquals("Ocio", ((TextView) rows.getChildAt(0).findViewById(R.id.txtCategoria)).getText().toString());
        assertEquals("25.00", ((TextView) rows.getChildAt(0).findViewById(R.id.txtImporte)).getText().toString());
        assertEquals("10.00", ((TextView) rows.getChildAt(1).findViewById(R.id.txtImporte)).getText().toString());
        // The footer joins the total label and the sum, 25 + 10 = 35.00.
        assertEquals(activity.getString(R.string.total) + " 35.00",
                ((TextView) activity.findViewById(R.id.total)).getText().toString());
    }
}
