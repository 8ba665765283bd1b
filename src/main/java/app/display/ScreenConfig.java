package app.display;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ScreenConfig {
    /**
     * Math.round(5.1D) rounds to 5, so defaultSpan is 5.
     */
    public static final int defaultSpan = (int) Math.round(5.1D);
    public final boolean flagEnabled;
    public final int columns;
    public final float density;
    public final int rows;
    public final int spacing;

    public ScreenConfig(Context context) {
        boolean flagEnabled = MaterialAttributes.resolveBoolean(context, 2130903465, false);
        int columns = MaterialColors.getColor(context, 2130903464, 0);
        int rows = MaterialColors.getColor(context, 2130903463, 0);
        int spacing = MaterialColors.getColor(context, 2130903338, 0);
        // Density is read once here, so a later configuration change is not seen by this instance.
        float density = context.getResources().getDisplayMetrics().density;
        this.flagEnabled = flagEnabled;
        this.columns = columns;
        this.rows = rows;
        this.spacing = spacing;
        this.density = density;
    }
}
