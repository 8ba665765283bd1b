// Stand-in for Material's Chip: a check box whose face is a ChipFaceDrawable (z), with its close-icon
// click listener (C) and the user's checked listener (D), which its own CheckedChangeDispatcher forwards to.
package com.google.android.material.chip;

import alarm.CheckedChangeDispatcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.chip.ChipFaceDrawable;
import app.chip.ChipOutlineProvider;

public class Chip extends CheckBox {
    public static final Rect R = new Rect();
    public ChipFaceDrawable z;
    public View.OnClickListener C;
    public CompoundButton.OnCheckedChangeListener D;

    public Chip(Context context) {
        super(context);
        super.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 2));
        setOutlineProvider(new ChipOutlineProvider(this));
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) { D = listener; }

    /** Whether the face has a close icon. */
    public final boolean c() { return z != null && z.closeIcon != null; }

    public CharSequence getCloseIconContentDescription() { return z != null ? z.closeIconContentDescription : null; }

    /** The close icon's bounds in the chip, or empty bounds without one. */
    public static Rect a(Chip chip) { return chip.c() ? new Rect(chip.z.closeIcon.getBounds()) : new Rect(R); }
}
