// Stand-in for helpers the shrunk build merged under Glide's name: d resolves a theme's integer or dimension
// attribute (Material's MaterialAttributes), r reads an emoji font's metadata (emoji2's MetadataListReader; here the
// mapped bytes themselves stand for it).
package com.bumptech.glide;

import android.content.Context;
import android.util.TypedValue;

import java.nio.ByteBuffer;

public final class c_2 {
    public static int d(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return defaultValue;
        return value.type == TypedValue.TYPE_DIMENSION ? (int) value.getDimension(context.getResources().getDisplayMetrics()) : value.data;
    }

    public static ByteBuffer r(ByteBuffer bytes) { return bytes; }
}
