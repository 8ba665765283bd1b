/* Stand-in for Material's Snackbar (shrunk as N2.k_2: f = make, g = setAction, h = show), which is
   not on the class path: a bar of text at the bottom of the screen; a tap runs the action and
   hides it. */
package N2;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class k_2 {
    public final ViewGroup parent;
    public final TextView bar;
    public final int duration;
    public View.OnClickListener action;

    private k_2(ViewGroup parent, CharSequence text, int duration) {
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

    /** duration: -2 until tapped, -1 short, 0 long. */
    public static k_2 f(View view, int resId, int duration) {
        View root = view.getRootView().findViewById(android.R.id.content);
        ViewGroup parent = root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) view.getRootView();
        return new k_2(parent, view.getResources().getText(resId), duration);
    }

    public void g(View.OnClickListener listener) {
        action = listener;
        bar.append("  \u2014  " + parent.getContext().getString(android.R.string.ok));
    }

    public void h() {
        parent.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        if (duration != -2) bar.postDelayed(() -> parent.removeView(bar), duration == -1 ? 1500 : 2750);
    }
}
