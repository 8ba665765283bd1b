// Stand-in for Material's ChipDrawable: the chip's coloured face with its text, close icon and round outline.
package com.google.android.material.chip;

import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.internal.TextDrawableHelper;

public class ChipDrawable extends ColorDrawable implements TextDrawableHelper.TextDrawableDelegate {
    public CharSequence text = "";
    public boolean textVisible = true;
    public Drawable closeIcon;
    public boolean closeIconVisible;
    public CharSequence closeIconContentDescription;
    public float cornerRadius;

    public ChipDrawable(int color) { super(color); }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(getBounds(), cornerRadius);
        outline.setAlpha(getAlpha() / 255f);
    }

    /** The text's size changed: the chip that shows this face lays out again. */
    @Override
    public void onTextSizeChange() {
        if (getCallback() instanceof View) ((View) getCallback()).requestLayout();
    }
}
