// Stand-in for Material's SideSheetBehavior: its sheet view, drag helper (i) and state (h; 2 is settling), set by r.
package com.google.android.material.sidesheet;

import android.view.View;

import touch.DragHelper;

public class SideSheetBehavior {
    public View view;
    public DragHelper i;
    public int h = 5;

    public void r(int state) { h = state; }
}
