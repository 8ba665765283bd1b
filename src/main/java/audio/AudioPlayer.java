package audio;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The viewer's audio player over a MediaPlayer and a playlist of paths. state: 0 idle, 1 ready,
 * 3 playing, 4 paused, 5 ended, 6 stopped.
 */
public class AudioPlayer {
    public MediaPlayer mediaPlayer;
    public final ArrayList<String> playlist = new ArrayList<>();
    public String currentPath;
    public int state;
    public boolean ready;
    public AudioHandler listener;
    public int index;

    public void initPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    public void attachListeners() {
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnErrorListener(listener);
    }

    public void detachListeners() {
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnErrorListener(null);
    }

    public void release() {
        mediaPlayer.release();
        ready = false;
        setState(0);
    }

    /** Adds the file to the playlist and prepares it as the current one. */
    public void load(String path) throws IOException {
        playlist.add(path);
        prepare(playlist.size() - 1);
    }

    void prepare(int i) throws IOException {
        mediaPlayer.reset();
        mediaPlayer.setDataSource(playlist.get(i));
        mediaPlayer.prepare();
        index = i;
        currentPath = playlist.get(i);
        ready = true;
        setState(1);
    }

    public String getCurrent() {
        return currentPath;
    }

    public int getPosition() {
        return index;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Plays the file from msec; a paused file goes on from where it was paused. */
    public void play(String path, int msec) throws IOException {
        start(playlist.indexOf(path), state == 4 && path.equals(currentPath) ? mediaPlayer.getCurrentPosition() : msec);
    }

    /** Plays the playlist entry i from msec, preparing it again after a stop or for another entry. */
    public void start(int i, int msec) throws IOException {
        if (!ready || i != index || state == 6) prepare(i);
        mediaPlayer.seekTo(msec);
        mediaPlayer.start();
        setState(3);
    }

    public void resume(int msec) throws IOException {
        start(index, msec);
    }

    /** The viewer is left: a playing file pauses where it is (a released player has nothing to stop). */
    public void stop() {
        if (ready && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(4);
        }
    }

    public void seekTo(int msec) {
        mediaPlayer.seekTo(msec);
    }

    /** A paused file goes back to its start, ready to play. */
    public void rewind(String path) {
        if (path.equals(currentPath)) {
            mediaPlayer.seekTo(0);
            setState(1);
        }
    }
}
