/*
 * Binds the native ad block: a NativeAdView and a label TextView under a LinearLayout root. Unlike
 * the other bindings, the constructor resolves both fields through findChildViewById. That helper
 * walks the root's direct children and searches each subtree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.milaren.gastofacil.R;

/**
 * View binding of layout/native_ad.xml, in the form the view binding generator writes.
 */
public final class NativeAdBinding {
    private final LinearLayout rootView;
    public final NativeAdView nativeAdd;
    public final TextView tvAdd;

    private NativeAdBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.nativeAdd = findChildViewById(rootView, R.id.nativeAdd);
        this.tvAdd = findChildViewById(rootView, R.id.tvAdd);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NativeAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.native_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NativeAdBinding bind(View rootView) {
        return new NativeAdBinding((LinearLayout) rootView);
    }

    /** An included layout takes the include's id, so its own views are looked up below it. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T findChildViewById(ViewGroup rootView, int id) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            // The root itself is skipped because, when included, it carries R.id.nativeAdd, and a
            // plain findViewById would return the root instead of the inner NativeAdView. Children
            // are tried in order, the first match wins, and no match gives null.
            View view = rootView.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
