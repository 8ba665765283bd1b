package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import pelmeria.RalraBex.RalraBex_Activity;

import static org.robolectric.Shadows.shadowOf;

/** The main screen as a user finds it once started: the start-up check done (TaskRunnable 2 ran) and the dialog it opened closed. */
public final class Started {
    public static RalraBex_Activity mainScreen() {
        return mainScreen(Robolectric.buildActivity(RalraBex_Activity.class).setup());
    }

    public static RalraBex_Activity mainScreen(ActivityController<RalraBex_Activity> controller) {
        RalraBex_Activity activity = controller.get();
        try {
            for (int i = 0; i < 500 && activity.adAdapter == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (activity.mainDialog != null) activity.mainDialog.dismiss();
        activity.mainDialog = null;
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A finger's tap, through the window, on the left part of the character at offset p of a text view. */
    public static void tap(TextView view, int p) {
        float[] at = point(view, p);
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window's point on the left part of the character at offset p of a text view. */
    private static float[] point(TextView view, int p) {
        Layout l = view.getLayout();
        int line = l.getLineForOffset(p);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getTotalPaddingLeft() - view.getScrollX() + (3 * l.getPrimaryHorizontal(p) + l.getPrimaryHorizontal(p + 1)) / 4,
                at[1] + view.getTotalPaddingTop() - view.getScrollY() + (l.getLineTop(line) + l.getLineBottom(line)) / 2f};
    }

    /** A finger's swipe through the window across the middle of a view, dx px sideways. */
    public static void swipe(View view, float dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        drag(view, at[0] + view.getWidth() / 2f - dx / 2, at[1] + view.getHeight() / 2f, 0, dx);
    }

    /** A finger held on the character at offset p of a text view until its long press, then dragged dx px sideways. */
    public static void longPressDrag(TextView view, int p, float dx) {
        float[] at = point(view, p);
        drag(view, at[0], at[1], 700, dx);
    }

    /** Down at (x, y) in the window, held, dx px in eight small moves 10 ms apart, up; then half a second of the window's frames, drawn as a screen draws them. */
    private static void drag(View view, float x, float y, long holdMillis, float dx) {
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        long m = SystemClock.uptimeMillis();
        for (int i = 1; i <= 8; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, m + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 8, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, m + 90, MotionEvent.ACTION_UP, x + dx, y, 0));
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(frame);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
