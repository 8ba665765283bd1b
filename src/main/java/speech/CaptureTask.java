package speech;

/** One step of the automatic capture, run on the main thread: 0 start, 1 restart after a pause, 2 renew the recognizer, 3 release it, 4 stop listening. */
public final class CaptureTask implements Runnable {
    public final VoiceCapture capture;
    public final int kind;

    public CaptureTask(VoiceCapture capture, int kind) {
        this.capture = capture;
        this.kind = kind;
    }

    @Override
    public void run() {
        CaptureState state = capture.state;
        if (state == null) return;
        switch (kind) {
            case 0, 1 -> state.start();
            case 2 -> {
                state.release();
                state.start();
            }
            case 3 -> {
                state.release();
                capture.state = null;
            }
            default -> {
                if (state.recognizer != null) state.recognizer.stopListening();
            }
        }
    }
}
