/*
 * Exercises the categories, chart and about screens, each opened from the navigation drawer of a
 * freshly started activity. Category tests add names through the add dialog and read the result
 * from storage, the list rows and the snackbar. They also cover system categories that refuse
 * edits and swipes, user categories that a confirmed swipe deletes, and a switch that keeps a
 * category out of the new-expense spinner. The chart test checks the twelve monthly points the
 * plot holds, and the about test checks the version text and the intent that opens the store.
 */
package com.milaren.gastofacil.view;

import static com.milaren.gastofacil.view.Screens.click;
import static com.milaren.gastofacil.view.Screens.current;
import static com.milaren.gastofacil.view.Screens.drawer;
import static com.milaren.gastofacil.view.Screens.idle;
import static com.milaren.gastofacil.view.Screens.laidOut;
import static com.milaren.gastofacil.view.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.milaren.gastofacil.R;
import com.milaren.gastofacil.view.fragment.CategoryFragment;
import com.milaren.gastofacil.view.fragment.CategorySwipeCallback;

import app.data.CategoryDao;
import app.text.CategoryManager;
import app.text.ExpenseRepository;

import java.util.Calendar;
import java.util.List;

import model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Categories, chart and about, each reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CategoryChartAboutScreensTest {
    private MainGastoActivity activity;

    private RecyclerView openCategories() {
        activity = start();
        drawer(activity, R.id.nav_category);
        assertTrue(current(activity) instanceof CategoryFragment);
        return laidOut(activity.findViewById(R.id.recyclerView));
    }

    /**
     * Opens the add dialog, types the name and confirms; idling lets the save run and any snackbar
     * appear.
     */
    private void addInDialog(String name) {
        click(activity.findViewById(R.id.btnAdd));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtName)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String snackbarText() {
        // Reads Material's snackbar text view, so it only works after a snackbar has been shown.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    /**
     * Only rows on screen are searched, which covers the short category list, and -1 means the
     * label is not shown.
     */
    private int rowOf(RecyclerView list, String label) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text1);
            if (name.getText().toString().equals(label)) return i;
        }
        return -1;
    }

    @Test
    public void addedCategoryIsShownAndStored() {
        RecyclerView list = openCategories();
        addInDialog("Casa");
        assertNotNull(CategoryManager.INSTANCE.findCategory("Casa"));
        assertTrue(rowOf(list, "Casa") >= 0);
        // The new category appears while the first row still shows Varios.
        assertEquals("Varios", ((TextView) list.getChildAt(0).findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void existingNameInAnyCaseOrBlankNameIsRefused() {
        openCategories();
        addInDialog("Casa");
        // Counts stored categories once Casa exists, so the refused attempts below must not change
        // the count.
        int stored = CategoryDao.INSTANCE.getAllCategories().size();
        addInDialog("casa");
        assertEquals(activity.getString(R.string.error_category_exists), snackbarText());
        // A name of only spaces counts as empty.
        addInDialog("  ");
        assertEquals(activity.getString(R.string.error_empty_name), snackbarText());
        assertEquals(stored, CategoryDao.INSTANCE.getAllCategories().size());
    }

    @Test
    public void systemCategoryRefusesEditAndSwipe() {
        RecyclerView list = openCategories();
        Object before = ShadowDialog.getLatestDialog();
        // The first row is VARIOS; tapping it shows a snackbar instead of the edit dialog.
        click(list.getChildAt(0));
        assertEquals(activity.getString(R.string.modify_not_allowed), snackbarText());
        // Identity comparison: the latest dialog is the same object as before, so no new one
        // opened.
        assertTrue(before == ShadowDialog.getLatestDialog());

        // Calls onSwiped directly on the first row; VARIOS must stay stored.
        new CategorySwipeCallback(current(activity), activity).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        idle();
        assertEquals(activity.getString(R.string.modify_not_allowed), snackbarText());
        assertNotNull(CategoryManager.INSTANCE.findCategory("VARIOS"));
    }

    /** Stores Casa, opens the list and swipes Casa's row, which asks for confirmation. */
    private RecyclerView swipeCasa() {
        // Casa is stored before the list opens so the list loads it; openCategories starts the
        // activity again.
        start();
        CategoryManager.INSTANCE.addCategory("Casa", true);
        RecyclerView list = openCategories();
        new CategorySwipeCallback(current(activity), activity).onSwiped(list.findViewHolderForAdapterPosition(rowOf(list, "Casa")), ItemTouchHelper.LEFT);
        idle();
        return list;
    }

    @Test
    public void swipeAndConfirmDeletesAUserCategory() {
        // The confirmation is a framework AlertDialog, unlike the androidx one in the add dialog.
        RecyclerView list = swipeCasa();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(CategoryManager.INSTANCE.findCategory("Casa"));
        assertEquals(-1, rowOf(list, "Casa"));
        for (Category offered : CategoryManager.INSTANCE.filterCategories(null)) {
            assertFalse(offered.getName().equals("Casa"));
        }
    }

    @Test
    public void swipeThenBackRedrawsTheRowAndKeepsTheCategory() {
        RecyclerView list = swipeCasa();
        int row = rowOf(list, "Casa");
        List<String> redrawn = Screens.notices(list.getAdapter());
        // Cancelling the confirmation leaves the category and makes the adapter redraw the swiped
        // row.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        // The redraw is a change notice for Casa's row, so the row slides back into view.
        assertEquals(List.of("changed " + row), redrawn);
        assertNotNull(CategoryManager.INSTANCE.findCategory("Casa"));
    }

    @Test
    public void switchedOffCategoryLeavesTheNewExpenseSpinner() {
        RecyclerView list = openCategories();
        // Unticking Ocio's visible box disables OCIO in storage at once.
        click(list.getChildAt(rowOf(list, "Ocio")).findViewById(R.id.chkVisible));
        assertFalse(CategoryManager.INSTANCE.findCategory("OCIO").getEnabled());

        drawer(activity, R.id.nav_home);
        click(activity.findViewById(R.id.btnAdd));
        Spinner spinner = activity.findViewById(R.id.spinnerCategoria);
        for (int i = 0; i < spinner.getCount(); i++) {
            // The spinner holds Category objects, and none may be OCIO.
            assertFalse(((Category) spinner.getItemAtPosition(i)).getName().equals("OCIO"));
        }
    }

    @Test
    public void chartHoldsTheTwelveMonthlyAmounts() {
        activity = start();
        Calendar now = Calendar.getInstance();
        ExpenseRepository.INSTANCE.addExpense(activity, "x", 42, now.getTime(), CategoryManager.INSTANCE.findCategory("VARIOS").getId());
        drawer(activity, R.id.nav_graphic);
        XYPlot plot = activity.findViewById(R.id.plot);
        // The plot's first series holds 14 points, with the months at indexes 1 to 12 and one
        // extra point at each end.
        XYSeries series = plot.getRegistry().getSeriesList().get(0);
        assertEquals(14, series.size());
        double sum = 0;
        // Only the 42.00 expense stored today is present, so the twelve months sum to 42.
        for (int i = 1; i <= 12; i++) sum += series.getY(i).doubleValue();
        assertEquals(42, sum, 0);
        plot.calculateMinMaxVals();
        // Computing the bounds gives a top of 42, the largest monthly amount.
        assertEquals(42, plot.getBounds().getMaxY().doubleValue(), 0);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheStore() {
        activity = start();
        drawer(activity, R.id.nav_about);
        // version_info is filled with "1" and "1.0".
        assertEquals(String.format(activity.getString(R.string.version_info), "1", "1.0"),
                ((TextView) activity.findViewById(R.id.version)).getText().toString());
        click(activity.findViewById(R.id.gastoFacil));
        // Clicking the app name starts a VIEW intent to the store's details page for the app id.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.gastofacil", intent.getDataString());
    }
}
