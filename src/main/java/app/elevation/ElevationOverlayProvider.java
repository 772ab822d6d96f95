/*
 * Tints surface-colored backgrounds according to their elevation. It reads from the theme whether
 * the overlay is on, the overlay color and the surface color, and also reads the display density.
 * applyOverlay changes only colors whose RGB matches the surface color, and compositeOverlay
 * blends the overlay over them at an alpha taken from calculateOverlayAlpha. Missing theme
 * attributes give false and color 0.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayProvider {

    private final boolean elevationOverlayEnabled;
    private final int overlayColor;
    private final int surfaceColor;

    private final float displayDensity;

    public ElevationOverlayProvider(Context context) {
        this.elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        displayDensity = context.getResources().getDisplayMetrics().density;
    }

    private boolean isSurfaceColor(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
    }

    public float calculateOverlayAlpha(float elevation) {
        // Grows logarithmically with elevation in dp, capped at 1
        if (!(displayDensity <= 0.0F) && !(elevation <= 0.0F)) {
            // Example: density 2 and elevation 8 give 4 dp, and ln(5)≈1.609, times 4.5 plus 2,
            // gives ≈9.24, so the alpha is ≈0.092.
            float alphaPercent = (float) Math.log1p(elevation / displayDensity) * 4.5F + 2.0F;
            return Math.min(alphaPercent / 100.0F, 1.0F);
        } else {
            return 0.0F;
        }
    }

    public int compositeOverlay(int color, float elevation) {
        float overlayAlpha = this.calculateOverlayAlpha(elevation);
        int alpha = Color.alpha(color);
        int result = ColorUtils.setAlphaComponent(color, 255);
        // The overlay is layered on an opaque copy of the color, then the input's own alpha is put
        // back, so any translucency in color survives the tint.
        result = ColorUtils.setAlphaComponent(MaterialColors.layer(result, overlayColor, overlayAlpha), alpha);
        return result;
    }

    public int applyOverlay(int color, float elevation) {
        return this.elevationOverlayEnabled && this.isSurfaceColor(color) ? this.compositeOverlay(color, elevation) : color;
    }

    public boolean isElevationOverlayEnabled() {
        return this.elevationOverlayEnabled;
    }
}
