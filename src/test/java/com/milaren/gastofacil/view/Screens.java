/*
 * Helpers that drive MainGastoActivity under Robolectric the way a user would: start it, open
 * drawer items, click views, go up, and find the screen the navigation host is showing. Each
 * helper that changes the UI ends by running the main looper's queued tasks, so fragment
 * transactions and posted work finish before the caller asserts. The list helpers lay a
 * RecyclerView out at a fixed size so its rows get bound, and record the change and insert notices
 * an adapter sends.
 */
package com.milaren.gastofacil.view;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.milaren.gastofacil.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Drives the real activity as a person would: drawer, clicks, navigation. */
public final class Screens {
    private Screens() {
    }

    public static MainGastoActivity start() {
        // setup() takes the activity through create, start, resume and becoming visible; idling
        // afterwards lets the start destination's fragment settle.
        MainGastoActivity activity = Robolectric.buildActivity(MainGastoActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Runs every task queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static NavController nav(MainGastoActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T current(MainGastoActivity activity) {
        // Idling first lets a pending navigation commit; the nav host's child manager names the
        // shown destination as its primary navigation fragment. A wrong T fails with
        // ClassCastException only where the result is used.
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void drawer(MainGastoActivity activity, int itemId) {
        NavigationView navView = activity.findViewById(R.id.nav_view);
        // Triggers the menu item's action as a tap would; flags 0 asks for no special handling.
        navView.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Lays the list out so that its rows exist as views. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Exact specs give the list a fixed 1080 by 4000 pixel box with no window behind it, so
        // its layout manager creates and binds the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Records what an adapter tells its list, as "changed 0" or "inserted 2". */
    public static List<String> notices(RecyclerView.Adapter<?> adapter) {
        List<String> notices = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                // Only the start position is kept, not the count; removals, moves and full data
                // set changes are not recorded.
                notices.add("changed " + start);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notices.add("inserted " + start);
            }
        });
        return notices;
    }

    public static void back(MainGastoActivity activity) {
        // Up navigation, as the toolbar's arrow would trigger it.
        activity.onSupportNavigateUp();
        idle();
    }
}
