/*
 * Binds the home screen: add, next and previous buttons, a RecyclerView, empty and month texts,
 * and an included ad block. inflate creates the tree and defers to bind. The constructor then
 * looks up each field once and wraps the ad include in a NativeAdBinding, so later reads are plain
 * field accesses.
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
 * View binding of layout/fragment_main.xml, in the form the view binding generator writes.
 */
public final class FragmentMainBinding {
    private final LinearLayout rootView;
    public final Button btnAdd;
    public final Button btnNext;
    public final Button btnPrevious;
    public final NativeAdBinding nativeAdd;
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;
    public final TextView tvMonth;

    private FragmentMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.btnAdd = rootView.findViewById(R.id.btnAdd);
        this.btnNext = rootView.findViewById(R.id.btnNext);
        this.btnPrevious = rootView.findViewById(R.id.btnPrevious);
        this.nativeAdd = NativeAdBinding.bind(rootView.findViewById(R.id.nativeAdd));
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.tvEmpty = rootView.findViewById(R.id.tvEmpty);
        this.tvMonth = rootView.findViewById(R.id.tvMonth);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Layout params come from the parent while the root stays detached. The root is added only
     * when attachToParent is true, so a caller that attaches the view itself passes false.
     */
    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMainBinding bind(View rootView) {
        return new FragmentMainBinding((LinearLayout) rootView);
    }
}
