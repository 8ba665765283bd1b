// Stand-in for Material's TextInputLayout: a vertical layout whose inputFrame holds the field and its end icon.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public final FrameLayout inputFrame;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        addView(inputFrame = new FrameLayout(context));
    }
}
