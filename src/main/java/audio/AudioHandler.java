package audio;

import android.media.MediaPlayer;

/** The player's MediaPlayer listener: an ended file is marked 5 (the viewer's poller then plays the next one); an error unloads it. */
public class AudioHandler implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public final AudioPlayer player;
    public final int mode;

    public AudioHandler(AudioPlayer player, int mode) {
        this.player = player;
        this.mode = mode;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.setState(5);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.ready = false;
        player.setState(0);
        return true;
    }
}
