// Stand-in for Material's TextInputLayout: a vertical layout whose frame y holds the field and its end icon.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public final FrameLayout y;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        addView(y = new FrameLayout(context));
    }
}
