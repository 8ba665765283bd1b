/*
 * Reacts to asynchronous font loading, with kind choosing what target is: kind 0 treats it as a
 * Chip, any other kind as a TextDrawableHelper whose delegate is a ChipDrawable. For a Chip, a
 * retrieved font reapplies the text and forces relayout and redraw, while a failure does nothing.
 * For the text helper, a failure or an asynchronously delivered font marks the cached text width
 * stale and makes the drawable recompute its size and redraw.
 */
package app.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class ChipFontCallback extends TextAppearanceFontCallback {

    /**
     * Picks the branch in both callbacks and so fixes the runtime type target must have; a
     * mismatch throws ClassCastException.
     */
    public final int kind;

    public final Object target;

    public ChipFontCallback(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        switch (kind) {
            case 0:
                break;
            default:
                TextDrawableHelper textHelper = (TextDrawableHelper) target;
                textHelper.textWidthDirty = true;
                // The delegate reference may yield null, in which case only the dirty flag is set.
                TextDrawableDelegate delegate = (TextDrawableDelegate) textHelper.delegate.get();
                if (delegate != null) {
                    ChipDrawable drawable = (ChipDrawable) delegate;
                    drawable.onTextSizeChange();
                    drawable.invalidateSelf();
                }
                break;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        switch (kind) {
            case 0:
                Chip chip = (Chip) target;
                ChipDrawable chipDrawable = chip.chipDrawable;
                // Setting the text again (the drawable's text when textVisible, else the current
                // text) makes the chip measure it with the new typeface.
                chip.setText(chipDrawable.textVisible ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                // A font resolved synchronously triggers no refresh here; only a later delivery
                // marks the width dirty.
                if (!fontResolvedSynchronously) {
                    TextDrawableHelper sizeHelper = (TextDrawableHelper) target;
                    sizeHelper.textWidthDirty = true;
                    TextDrawableDelegate textDelegate = (TextDrawableDelegate) sizeHelper.delegate.get();
                    if (textDelegate != null) {
                        ChipDrawable faceDrawable = (ChipDrawable) textDelegate;
                        faceDrawable.onTextSizeChange();
                        faceDrawable.invalidateSelf();
                    }
                }
                break;
        }
    }

    private final void refreshState(int reason) {
    }
}
