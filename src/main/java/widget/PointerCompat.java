package widget;

import android.view.MotionEvent;

/** Pointer access for VistaDeslizante: by pointer index where multi-touch exists, else the event's own position. */
public final class PointerCompat {
    public static final boolean multiPointer = true;

    public static int findPointerIndex(MotionEvent ev, int pointerId) {
        return multiPointer ? ev.findPointerIndex(pointerId) : 0;
    }

    public static float getX(MotionEvent ev, int pointerIndex) {
        return (multiPointer && pointerIndex >= 0) ? ev.getX(pointerIndex) : ev.getX();
    }
}
