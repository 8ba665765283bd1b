// Stand-in for Material's MaterialAttributes.resolveBoolean (under the ads SDK's shrunk name): a theme's boolean attribute.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.util.TypedValue;

public final class y1_2 {
    public static boolean q(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN ? value.data != 0 : defaultValue;
    }
}
