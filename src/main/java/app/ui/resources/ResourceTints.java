/*
 * Static helpers that load a color state list and a drawable by resource id. The color goes
 * through ContextCompat, and the drawable through the AppCompat ResourceManagerInternal, whose
 * restricted-API lint warning the class annotation suppresses.
 */
package app.ui.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

@SuppressLint("RestrictedAPI")
public final class ResourceTints {

    public static ColorStateList getColorStateList(Context context, int tintResourceId) {
        return ContextCompat.getColorStateList(context, tintResourceId);
    }

    public static Drawable getDrawable(
            Context context,
            int resId
    ) {
        // Delegates to the AppCompat internal singleton.
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

}
