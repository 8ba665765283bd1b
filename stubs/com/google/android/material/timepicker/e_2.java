// Stand-in for Material's clock face group: m, posted after its children change, lays them out again.
package com.google.android.material.timepicker;

import android.content.Context;
import android.widget.FrameLayout;

public class e_2 extends FrameLayout {
    public e_2(Context context) { super(context); }

    public void m() { requestLayout(); }
}
