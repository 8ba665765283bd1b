// Stand-in for Material's SideSheetBehavior: its sheet view, drag helper (viewDragHelper) and state (2 is settling), set
// by setStateInternal; its StateSettlingTracker settles the sheet frame by frame.
package com.google.android.material.sidesheet;

import android.view.View;

import app.task.TaskRunnable;

import touch.DragHelper;

public class SideSheetBehavior {
    public View view;
    public DragHelper viewDragHelper;
    public int state = 5;

    public void setStateInternal(int state) { this.state = state; }

    /** Posts TaskRunnable kind 6 each frame until the sheet settles at targetState. */
    public static final class StateSettlingTracker {
        public final Object behavior;
        public boolean isContinueSettlingRunnablePosted;
        public int targetState;

        public StateSettlingTracker(SideSheetBehavior behavior) { this.behavior = behavior; }

        public void continueSettlingToState(int state) {
            View view = ((SideSheetBehavior) behavior).view;
            if (view == null) return;
            targetState = state;
            if (!isContinueSettlingRunnablePosted) {
                view.postOnAnimation(new TaskRunnable(this, 6));
                isContinueSettlingRunnablePosted = true;
            }
        }
    }
}
