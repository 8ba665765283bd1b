package com.google.ads.mediation;

import android.os.Handler;

import pelmeria.RalraBex.RalraBex_Activity;
import speech.CaptureState;
import speech.CaptureTask;

/**
 * App code despite its package (its name comes from the shrunk build): the automatic voice capture
 * that app.diagnostics.WorkerThread kind 2 loops over. c: the loop runs; d: a recognition is in
 * progress; g: the CaptureState; h: the main thread's Handler; i to m: the CaptureTasks that start,
 * restart after a pause, renew, release and stop the recognizer.
 */
public final class a_2 {
    public final RalraBex_Activity activity;
    public volatile boolean c, d;
    public volatile Object g;
    public final Object h, i, j, k, l, m;

    public a_2(RalraBex_Activity activity) {
        this.activity = activity;
        h = new Handler(activity.getMainLooper());
        i = new CaptureTask(this, 0);
        j = new CaptureTask(this, 1);
        k = new CaptureTask(this, 2);
        l = new CaptureTask(this, 3);
        m = new CaptureTask(this, 4);
    }

    /** Starts the loop with no recognition in progress (the activity set c before the thread began). */
    public void b() {
        d = false;
    }

    /** Makes the capture state that the loop reads. */
    public void c() {
        if (g == null) g = new CaptureState(this);
    }
}
