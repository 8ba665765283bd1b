// Stand-in for Material's TextAppearanceFontCallback (under its shrunk name): told when a font fails (m) or arrives (n).
package com.google.android.gms.internal.measurement;

import android.graphics.Typeface;

public abstract class H1_2 {
    public abstract void m(int reason);

    public abstract void n(Typeface typeface, boolean isOldFont);
}
