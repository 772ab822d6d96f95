/*
 * Binds the category list layout, an add button and a RecyclerView. Both are found under the
 * LinearLayout root when bind calls the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.milaren.gastofacil.R;

/**
 * View binding of layout/category.xml, in the form the view binding generator writes.
 */
public final class CategoryBinding {
    private final LinearLayout rootView;
    public final Button btnAdd;
    public final RecyclerView recyclerView;

    private CategoryBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.btnAdd = rootView.findViewById(R.id.btnAdd);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent only lends layout params during inflation. The root joins it only if
     * attachToParent is true, and a null parent in that case fails at addView.
     */
    public static CategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CategoryBinding bind(View rootView) {
        return new CategoryBinding((LinearLayout) rootView);
    }
}
