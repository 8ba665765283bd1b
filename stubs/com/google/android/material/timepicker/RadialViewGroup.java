// Stand-in for Material's RadialViewGroup (the clock face's group): updateLayoutParams, posted after its children
// change, lays them out again.
package com.google.android.material.timepicker;

import android.content.Context;
import android.widget.FrameLayout;

public class RadialViewGroup extends FrameLayout {
    public RadialViewGroup(Context context) { super(context); }

    public void updateLayoutParams() { requestLayout(); }
}
