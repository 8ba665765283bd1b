package app.display;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.measurement.y1_2;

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
        boolean flagEnabled = y1_2.q(context, 2130903465, false);
        int columns = c_2.d(context, 2130903464, 0);
        int rows = c_2.d(context, 2130903463, 0);
        int spacing = c_2.d(context, 2130903338, 0);
        // Density is read once here, so a later configuration change is not seen by this instance.
        float density = context.getResources().getDisplayMetrics().density;
        this.flagEnabled = flagEnabled;
        this.columns = columns;
        this.rows = rows;
        this.spacing = spacing;
        this.density = density;
    }
}
