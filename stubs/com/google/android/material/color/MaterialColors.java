// Stand-in for Material's MaterialColors.getColor: a theme's colour attribute, or the default where the theme sets none.
package com.google.android.material.color;

import android.content.Context;
import android.util.TypedValue;

public final class MaterialColors {
    public static int getColor(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return defaultValue;
        return value.type == TypedValue.TYPE_DIMENSION ? (int) value.getDimension(context.getResources().getDisplayMetrics()) : value.data;
    }
}
