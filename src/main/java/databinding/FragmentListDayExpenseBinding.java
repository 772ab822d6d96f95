/*
 * Binds the day expense list: an add button, a RecyclerView, a date text and an included ad block.
 * bind casts the root to LinearLayout, and the constructor fills every field in one pass. It hands
 * the ad block's view to NativeAdBinding.bind, so the nested fields are resolved too.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.milaren.gastofacil.R;

/**
 * View binding of layout/fragment_list_day_expense.xml, in the form the view binding generator writes.
 */
public final class FragmentListDayExpenseBinding {
    private final LinearLayout rootView;
    public final Button addButton;
    public final NativeAdBinding nativeAdd;
    public final RecyclerView recyclerView;
    public final TextView tvDate;

    private FragmentListDayExpenseBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.addButton = rootView.findViewById(R.id.addButton);
        // NativeAdBinding searches only below the view it is given, so views with the same ids
        // elsewhere in this layout cannot be picked up.
        this.nativeAdd = NativeAdBinding.bind(rootView.findViewById(R.id.nativeAdd));
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.tvDate = rootView.findViewById(R.id.tvDate);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentListDayExpenseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_list_day_expense, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentListDayExpenseBinding bind(View rootView) {
        return new FragmentListDayExpenseBinding((LinearLayout) rootView);
    }
}
