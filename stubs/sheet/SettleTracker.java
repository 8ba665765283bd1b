// Stand-in for Material's side sheet settling tracker: posts TaskRunnable kind 6 each frame until the sheet settles
// at targetState.
package sheet;

import android.view.View;

import app.task.TaskRunnable;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleTracker {
    public final Object behavior;
    public boolean posted;
    public int targetState;

    public SettleTracker(SideSheetBehavior behavior) { this.behavior = behavior; }

    public void settleTo(int state) {
        View view = ((SideSheetBehavior) behavior).view;
        if (view == null) return;
        targetState = state;
        if (!posted) {
            view.postOnAnimation(new TaskRunnable(this, 6));
            posted = true;
        }
    }
}
