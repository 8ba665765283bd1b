package start;

import android.os.Looper;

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
            for (int i = 0; i < 500 && activity.interfaceController == null; i++) {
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
}
