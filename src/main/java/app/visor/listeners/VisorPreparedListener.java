/*
 * Once the video is prepared, sets videoStartPos to 1, so the polling VisorRunnable stops waiting
 * and begins tracking playback. It also activates and shows the video seek bar.
 */
package app.visor.listeners;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import pelmeria.RalraBex.Visor.GVisor_Activity;
import logging.ErrorLogger;

public final class VisorPreparedListener implements MediaPlayer.OnPreparedListener {

    public final GVisor_Activity visor;

    public VisorPreparedListener(GVisor_Activity visor) {
        this.visor = visor;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        try {
            visor.videoStartPos = 1;
            visor.videoSeekBar.setActivated(true);
            visor.videoSeekBar.setVisibility(View.VISIBLE);
        } catch (Exception e_intent) {
            ErrorLogger.log("Error_GVisor:onCreate->myVideoView.setOnPreparedListener", Log.getStackTraceString(e_intent));
        }
    }
}
