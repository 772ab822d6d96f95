/*
 * Starts the app through Robolectric with no expenses stored and checks the application class and
 * what the home screen shows first.
 */
package com.milaren.gastofacil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.milaren.gastofacil.view.MainGastoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts as the manifest joins it and shows the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsOnHomeWithTheEmptyListText() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GastoApplication);
        // setup() runs the activity through creation to resume, so the action bar and views are
        // filled in.
        MainGastoActivity activity = Robolectric.buildActivity(MainGastoActivity.class).setup().get();

        assertEquals(activity.getString(R.string.menu_home), activity.getSupportActionBar().getTitle().toString());
        TextView empty = activity.findViewById(R.id.tvEmpty);
        // With no expense stored, the empty-list text is visible on home.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.no_expense_inserted), empty.getText().toString());
    }
}
