// Stand-in for Material's TextDrawableHelper: caches a text width for its delegate until marked dirty.
package com.google.android.material.internal;

import java.lang.ref.WeakReference;

public class TextDrawableHelper {
    public boolean textWidthDirty = true;
    public final WeakReference<TextDrawableDelegate> delegate;

    public TextDrawableHelper(TextDrawableDelegate delegate) { this.delegate = new WeakReference<>(delegate); }

    /** Material's TextDrawableHelper.TextDrawableDelegate: told when its text's size changes. */
    public interface TextDrawableDelegate {
        void onTextSizeChange();
    }
}
