/*
 * Reads one theme flag and three theme colors from the given context, falling back to false or 0
 * when an attribute is unresolved, and the screen density, all fixed in final fields at
 * construction.
 */
package app.display;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayProvider {
    /**
     * Math.round(5.1D) rounds to 5, so OVERLAY_ACCENT_COLOR_ALPHA is 5.
     */
    public static final int OVERLAY_ACCENT_COLOR_ALPHA = (int) Math.round(5.1D);
    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final float displayDensity;
    public final int elevationOverlayAccentColor;
    public final int colorSurface;

    public ElevationOverlayProvider(Context context) {
        elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, 2130903465, false);
        elevationOverlayColor = MaterialColors.getColor(context, 2130903464, 0);
        elevationOverlayAccentColor = MaterialColors.getColor(context, 2130903463, 0);
        colorSurface = MaterialColors.getColor(context, 2130903338, 0);
        // Density scales dp to pixels, for example 2.0 on a 320 dpi screen.
        displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
