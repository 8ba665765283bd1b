/*
 * Keeps one shared instance, created when the class first loads, which holds a RingBuffer
 * constructed with the value 5 while the main looper is fetched.
 */
package app.client;

import collection.RingBuffer;

import android.os.Looper;

public final class MainLooperHandler {
    public static final MainLooperHandler instance;
    public final RingBuffer handler;

    static {
        RingBuffer ringBuffer = new RingBuffer(5);
        Looper mainLooper = Looper.getMainLooper();
        instance = new MainLooperHandler(ringBuffer, mainLooper);
    }

    public MainLooperHandler(RingBuffer ringBuffer, Looper looper) {
        this.handler = ringBuffer;
    }
}
