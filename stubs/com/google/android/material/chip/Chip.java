// Stand-in for Material's Chip: a check box whose face is a ChipDrawable, with its close-icon click listener and the
// user's checked listener, which its own CheckedChangeDispatcher forwards to.
package com.google.android.material.chip;

import alarm.CheckedChangeDispatcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.chip.ChipOutlineProvider;

public class Chip extends CheckBox {
    public static final Rect EMPTY_BOUNDS = new Rect();
    public ChipDrawable chipDrawable;
    public View.OnClickListener onCloseIconClickListener;
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public Chip(Context context) {
        super(context);
        super.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 2));
        setOutlineProvider(new ChipOutlineProvider(this));
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) { onCheckedChangeListener = listener; }

    /** Whether the face has a close icon. */
    public final boolean hasCloseIcon() { return chipDrawable != null && chipDrawable.closeIcon != null; }

    public CharSequence getCloseIconContentDescription() { return chipDrawable != null ? chipDrawable.closeIconContentDescription : null; }

    /** The close icon's bounds in the chip, or empty bounds without one. */
    public Rect getCloseIconTouchBoundsInt() { return hasCloseIcon() ? new Rect(chipDrawable.closeIcon.getBounds()) : new Rect(EMPTY_BOUNDS); }
}
