package speech;

import android.os.Handler;

import pelmeria.RalraBex.RalraBex_Activity;

/**
 * The automatic voice capture that app.diagnostics.WorkerThread kind 2 loops over. running: the
 * loop runs; recognizing: a recognition is in progress; state: the CaptureState; handler: the main
 * thread's Handler; startTask to stopTask: the CaptureTasks that start, restart after a pause,
 * renew, release and stop the recognizer.
 */
public final class VoiceCapture {
    public final RalraBex_Activity activity;
    public volatile boolean running, recognizing;
    public volatile CaptureState state;
    public final Handler handler;
    public final CaptureTask startTask, restartTask, renewTask, releaseTask, stopTask;

    public VoiceCapture(RalraBex_Activity activity) {
        this.activity = activity;
        handler = new Handler(activity.getMainLooper());
        startTask = new CaptureTask(this, 0);
        restartTask = new CaptureTask(this, 1);
        renewTask = new CaptureTask(this, 2);
        releaseTask = new CaptureTask(this, 3);
        stopTask = new CaptureTask(this, 4);
    }

    /** Starts the loop with no recognition in progress (the activity set running before the thread began). */
    public void begin() {
        recognizing = false;
    }

    /** Makes the capture state that the loop reads. */
    public void createState() {
        if (state == null) state = new CaptureState(this);
    }
}
