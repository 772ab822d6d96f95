/*
 * Binds the main activity layout, whose root is a DrawerLayout. drawerLayout is that same root
 * object. appBarMain wraps the included app bar in its own binding by passing the included view to
 * AppBarMainBinding.bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.drawerlayout.widget.DrawerLayout;
import com.milaren.gastofacil.R;

/**
 * View binding of layout/activity_main_gasto.xml, in the form the view binding generator writes.
 */
public final class ActivityMainGastoBinding {
    private final DrawerLayout rootView;
    public final AppBarMainBinding appBarMain;
    public final DrawerLayout drawerLayout;

    private ActivityMainGastoBinding(DrawerLayout rootView) {
        this.rootView = rootView;
        this.appBarMain = AppBarMainBinding.bind(rootView.findViewById(R.id.app_bar_main));
        this.drawerLayout = rootView;
    }

    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for an activity's content view. With no parent, the root gets no layout params from
     * one and is never attached here.
     */
    public static ActivityMainGastoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainGastoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main_gasto, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainGastoBinding bind(View rootView) {
        return new ActivityMainGastoBinding((DrawerLayout) rootView);
    }
}
