/*
 * Binds the calendar screen. A RecyclerView grid, a grouped button and a month title are found by
 * id. The included ad block is wrapped in a NativeAdBinding built from the view that carries
 * R.id.nativeAdd. inflate, bind and the constructor run in that order, so every field is set
 * before the binding is returned.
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
 * View binding of layout/calendario.xml, in the form the view binding generator writes.
 */
public final class CalendarioBinding {
    private final LinearLayout rootView;
    public final RecyclerView calendarGrid;
    public final Button grouped;
    public final TextView monthTitle;
    public final NativeAdBinding nativeAdd;

    private CalendarioBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.calendarGrid = rootView.findViewById(R.id.calendarGrid);
        this.grouped = rootView.findViewById(R.id.grouped);
        this.monthTitle = rootView.findViewById(R.id.monthTitle);
        // An include's own id replaces the id of the included root, so the ad block's root view is
        // what NativeAdBinding.bind receives and casts.
        this.nativeAdd = NativeAdBinding.bind(rootView.findViewById(R.id.nativeAdd));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CalendarioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.calendario, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CalendarioBinding bind(View rootView) {
        return new CalendarioBinding((LinearLayout) rootView);
    }
}
