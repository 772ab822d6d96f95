/*
 * Binds the options layout, which has a single Spinner under the LinearLayout root. inflate, then
 * bind, then the private constructor resolve it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import com.milaren.gastofacil.R;

/**
 * View binding of layout/view_options.xml, in the form the view binding generator writes.
 */
public final class ViewOptionsBinding {
    private final LinearLayout rootView;
    public final Spinner optionsSpinner;

    private ViewOptionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.optionsSpinner = rootView.findViewById(R.id.optionsSpinner);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing the parent with attach false lets the root take layout params from it. The root is
     * added to the parent only when attachToParent is true.
     */
    public static ViewOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewOptionsBinding bind(View rootView) {
        return new ViewOptionsBinding((LinearLayout) rootView);
    }
}
