/*
 * Binds the app bar layout and exposes its Toolbar. ActivityMainGastoBinding gets one by calling
 * bind on the included app bar view rather than inflating it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import com.milaren.gastofacil.R;

/**
 * View binding of layout/app_bar_main.xml, in the form the view binding generator writes.
 */
public final class AppBarMainBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;

    private AppBarMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AppBarMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_bar_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The unchecked cast throws ClassCastException for a root that is not a LinearLayout.
     * Otherwise the toolbar is looked up by id under it.
     */
    public static AppBarMainBinding bind(View rootView) {
        return new AppBarMainBinding((LinearLayout) rootView);
    }
}
