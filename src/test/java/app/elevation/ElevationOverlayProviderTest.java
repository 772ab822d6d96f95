/*
 * Checks the elevation overlay that a Material theme adds to surface colours, using Robolectric to
 * build themed contexts. One test traces the overlay alpha curve from zero elevation up to its
 * cap. The other shows that the overlay changes only the theme's own surface colour, and only in a
 * theme that turns the overlay on.
 */
package app.elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The elevation overlay on surfaces. */
@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayProviderTest {
    /**
     * Wraps the Robolectric application in the given style, so each provider reads that theme's
     * attributes.
     */
    private static Context themed(int theme) {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
    }

    @Test
    public void alphaGrowsWithElevationFromZeroAndIsCappedAtOne() {
        ElevationOverlayProvider provider = new ElevationOverlayProvider(themed(R.style.Theme_MaterialComponents));
        // calculateOverlayAlpha takes pixels, so elevations are scaled by density to land on whole
        // dp values.
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(0f, provider.calculateOverlayAlpha(0f), 0f);
        // At 4 dp the expected alpha is (ln(1 + 4) * 4.5 + 2) / 100, about (1.609 * 4.5 + 2) / 100
        // = 0.0924, so the curve works on dp rather than pixels.
        assertEquals((Math.log1p(4) * 4.5 + 2) / 100, provider.calculateOverlayAlpha(4 * density), 1e-6);
        // A huge elevation shows the alpha is clamped to exactly 1 rather than growing past full
        // opacity.
        assertEquals(1f, provider.calculateOverlayAlpha(1e30f), 0f);
    }

    @Test
    public void overlayOnlyOnTheSurfaceColourOfAThemeThatEnablesIt() {
        Context dark = themed(R.style.Theme_MaterialComponents);
        int surface = MaterialColors.getColor(dark, R.attr.colorSurface, 0);
        ElevationOverlayProvider provider = new ElevationOverlayProvider(dark);
        assertNotEquals(surface, provider.applyOverlay(surface, 8f));
        // A colour other than the theme's surface comes back unchanged, even in a theme that has
        // the overlay.
        assertEquals(0xFF00FF00, provider.applyOverlay(0xFF00FF00, 8f));

        Context light = themed(R.style.Theme_MaterialComponents_Light);
        int lightSurface = MaterialColors.getColor(light, R.attr.colorSurface, 0);
        // The light theme leaves even its own surface colour untouched at the same elevation.
        assertEquals(lightSurface, new ElevationOverlayProvider(light).applyOverlay(lightSurface, 8f));
    }
}
