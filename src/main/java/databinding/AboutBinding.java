/*
 * Holds typed references to the about screen's LinearLayout root, its six buttons and its version
 * text. inflate builds the view tree and hands it to bind, and the private constructor then
 * resolves each field once by id. Callers read fields instead of searching the tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.milaren.gastofacil.R;

/**
 * View binding of layout/about.xml, in the form the view binding generator writes.
 */
public final class AboutBinding {
    private final LinearLayout rootView;
    public final Button blog;
    public final Button bolsa;
    public final Button gastoFacil;
    public final Button lecturaAgil;
    public final Button notaFacil;
    public final Button pvpcFacil;
    public final TextView version;

    private AboutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.blog = rootView.findViewById(R.id.blog);
        this.bolsa = rootView.findViewById(R.id.bolsa);
        this.gastoFacil = rootView.findViewById(R.id.gastoFacil);
        this.lecturaAgil = rootView.findViewById(R.id.lecturaAgil);
        this.notaFacil = rootView.findViewById(R.id.notaFacil);
        this.pvpcFacil = rootView.findViewById(R.id.pvpcFacil);
        this.version = rootView.findViewById(R.id.version);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is passed with attach false so the root takes its layout params from it. The root
     * is added by hand only when attachToParent is true, and in that case parent must not be null.
     */
    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutBinding bind(View rootView) {
        return new AboutBinding((LinearLayout) rootView);
    }
}
