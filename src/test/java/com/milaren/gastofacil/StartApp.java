/*
 * Launches the real main activity under Robolectric and writes its home screen to standard output
 * as plain text: the action bar title, the period shown, one line per month with its amount, and
 * the empty-list notice when it is visible. It has no assertions.
 */
package com.milaren.gastofacil;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.SummaryAdapter;

import com.milaren.gastofacil.view.MainGastoActivity;

import java.text.DecimalFormat;

import model.MonthlySummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command of the README (not part of the test suite): creates the real GastoApplication,
 * launches MainGastoActivity in Robolectric and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // setup() takes the activity to resume, so the home list and its adapter exist before they
        // are read.
        MainGastoActivity activity = Robolectric.buildActivity(MainGastoActivity.class).setup().get();
        StringBuilder screen = new StringBuilder("\n=== " + activity.getSupportActionBar().getTitle() + " ===\n");
        screen.append("Period: ").append(((TextView) activity.findViewById(R.id.tvMonth)).getText()).append('\n');
        // The home list's adapter is a SummaryAdapter, whose items are the monthly rows printed
        // below.
        SummaryAdapter months = (SummaryAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        for (int i = 0; i < months.getItemCount(); i++) {
            MonthlySummary month = months.getItem(i);
            // Prints month/year and the amount with grouped thousands and two decimals; 1234.5
            // prints as 1,234.50 in an English locale.
            screen.append(month.getMes()).append('/').append(month.getAnno()).append("  ")
                    .append(new DecimalFormat("#,##0.00").format(month.getAmount())).append('\n');
        }
        TextView empty = activity.findViewById(R.id.tvEmpty);
        // The notice is printed only when the screen shows it.
        if (empty.getVisibility() == View.VISIBLE) screen.append(empty.getText()).append('\n');
        System.out.println(screen);
    }
}
