package alarm;

import android.view.View;

import app.task.TaskRunnable;
import app.task.WorkerThread;

import pelmeria.RalraBex.RalraBex_Activity;

/**
 * Tells one tap of the microphone button from two: each tap starts an app.task.WorkerThread kind 0,
 * which waits 350 ms and reports it to handleClick; only the last tap is dispatched, on the main
 * thread through app.task.TaskRunnable kind 0. One tap captures voice, two open the options menu.
 */
public final class DoubleClickDetector implements View.OnClickListener {
    public static volatile long lastClickTime, pendingClickTime;
    public static volatile String pendingClickTag;
    public static volatile boolean pendingDoubleClick;
    public final RalraBex_Activity activity;

    public DoubleClickDetector(RalraBex_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new WorkerThread(0, this, String.valueOf(view.getTag())).start();
    }

    public void handleClick(long clickTime, String tag, boolean doubleClick) {
        if (clickTime != lastClickTime) return; // a later tap takes over
        pendingClickTime = clickTime;
        pendingClickTag = tag;
        pendingDoubleClick = doubleClick;
        activity.mainHandler.post(new TaskRunnable(this, 0));
    }

    public void dispatchClick(long clickTime, String tag) {
        if (pendingDoubleClick) activity.showMicOptionsMenu();
        else activity.startVoiceCapture();
    }
}
