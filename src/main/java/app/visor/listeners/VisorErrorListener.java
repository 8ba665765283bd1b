/*
 * A video error sets the visor's videoStartPos to -1, which the video-mode VisorRunnable treats as
 * a failed start: it hides the video view and shows the pager and panels again.
 */
package app.visor.listeners;

import android.media.MediaPlayer;
import android.util.Log;

import pelmeria.RalraBex.Visor.GVisor_Activity;
import logging.ErrorLogger;

public final class VisorErrorListener implements MediaPlayer.OnErrorListener {

    public final GVisor_Activity visor;

    public VisorErrorListener(GVisor_Activity visor) {
        this.visor = visor;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            visor.videoStartPos = -1;
        } catch (Exception e_intent) {
            ErrorLogger.log("Error_GVisor:onCreate->myVideoView.setOnErrorListener", Log.getStackTraceString(e_intent));
        }
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call the
        // completion listener.
        return false;
    }
}
