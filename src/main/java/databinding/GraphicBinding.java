/*
 * Binds the chart layout and exposes its androidplot XYPlot, found by id under the LinearLayout
 * root. inflate reaches it through bind as well.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.androidplot.xy.XYPlot;
import com.milaren.gastofacil.R;

/**
 * View binding of layout/graphic.xml, in the form the view binding generator writes.
 */
public final class GraphicBinding {
    private final LinearLayout rootView;
    public final XYPlot plot;

    private GraphicBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.plot = rootView.findViewById(R.id.plot);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GraphicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.graphic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The unchecked cast throws ClassCastException for a view that is not a LinearLayout, before
     * any lookup is tried.
     */
    public static GraphicBinding bind(View rootView) {
        return new GraphicBinding((LinearLayout) rootView);
    }
}
