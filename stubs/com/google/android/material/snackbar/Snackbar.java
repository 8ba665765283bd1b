/* Stand-in for Material's Snackbar, which is not on the class path: a bar of text at the bottom of
   the screen; a tap runs the action and hides it. */
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    public final ViewGroup parent;
    public final TextView bar;
    public final int duration;
    public View.OnClickListener action;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        bar = new TextView(parent.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xFF323232);
        bar.setPadding(32, 32, 32, 32);
        bar.setOnClickListener(v -> {
            if (action != null) action.onClick(v);
            parent.removeView(bar);
        });
    }

    /** duration: LENGTH_INDEFINITE until tapped, LENGTH_SHORT or LENGTH_LONG. */
    public static Snackbar make(View view, int resId, int duration) {
        View root = view.getRootView().findViewById(android.R.id.content);
        ViewGroup parent = root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) view.getRootView();
        return new Snackbar(parent, view.getResources().getText(resId), duration);
    }

    /** The action, labelled with the platform's "OK". */
    public void setAction(View.OnClickListener listener) {
        action = listener;
        bar.append("  \u2014  " + parent.getContext().getString(android.R.string.ok));
    }

    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        if (duration != LENGTH_INDEFINITE) bar.postDelayed(() -> parent.removeView(bar), duration == LENGTH_SHORT ? 1500 : 2750);
    }
}
