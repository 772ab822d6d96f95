/*
 * Binds the monthly grouping layout: a RecyclerView and a total TextView under a LinearLayout
 * root. Both are resolved once in the constructor from the view that bind receives.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.milaren.gastofacil.R;

/**
 * View binding of layout/agrupado_mensual.xml, in the form the view binding generator writes.
 */
public final class AgrupadoMensualBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView total;

    private AgrupadoMensualBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.total = rootView.findViewById(R.id.total);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates against the parent without attaching, so layout params come from it. The root is
     * added only when attachToParent is true, and then parent must not be null.
     */
    public static AgrupadoMensualBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.agrupado_mensual, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AgrupadoMensualBinding bind(View rootView) {
        return new AgrupadoMensualBinding((LinearLayout) rootView);
    }
}
