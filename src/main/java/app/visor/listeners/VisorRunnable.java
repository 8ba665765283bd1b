/*
 * Keeps the visor's seek bars in step with playback by reposting itself on the visor's audio or
 * video handler. It polls every 100 ms while media plays and every 333 ms while a play request is
 * pending. Otherwise it stops reposting, so the loop ends. It shares playRequested, videoStartPos
 * and videoLastPos with the seek-bar, prepared and error listeners.
 */
package app.visor.listeners;

import android.util.Log;
import android.view.View;

import pelmeria.RalraBex.Visor.GVisor_Activity;
import logging.ErrorLogger;

// Mode 0 polls the audio player, any other mode polls the video view.
public final class VisorRunnable implements Runnable {

    public final int mode;
    public final GVisor_Activity visor;

    public VisorRunnable(GVisor_Activity visor, int mode) {
        this.mode = mode;
        this.visor = visor;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                try {
                    // Besides isPlaying, audioPlayer.state values 2 and 3 also keep the loop
                    // updating.
                    if (visor.audioPlayer != null && (visor.audioPlayer.mediaPlayer.isPlaying() || visor.audioPlayer.state == 2 || visor.audioPlayer.state == 3)) {
                        // Clearing the request once playback is seen means that a later stop ends
                        // the loop instead of leaving it waiting at 333 ms.
                        visor.playRequested = false;
                        int currentPosition = visor.audioPlayer.mediaPlayer.getCurrentPosition();
                        int total = visor.audioPlayer.mediaPlayer.getDuration();
                        // The audio bar holds a percentage: 30000 ms of a 120000 ms track gives
                        // 25.
                        float currentprogress = (float) (currentPosition * 100) / total;
                        int pos = (int) currentprogress;
                        visor.audioSeekBar.setProgress(pos);
                        visor.audioHandler.postDelayed(this, 100);

                    } else if (visor.playRequested)
                        visor.audioHandler.postDelayed(this, 333);
                    else GVisor_Activity.refreshPlayIcon(visor);
                } catch (Exception e_intent) {
                    ErrorLogger.log("Error_GVisor:Run_HReproducMp", Log.getStackTraceString(e_intent));
                }
                break;
            }

            default: {
                try {
                    // -1 comes from the error listener: the display is reset and nothing is
                    // reposted. A value of 0 means not yet prepared, so the loop checks again in
                    // 333 ms.
                    if (visor.videoStartPos == -1) {

                        visor.videoSeekBar.setProgress(0);
                        visor.pendingVideoPos = -1;

                        visor.videoView.setVisibility(View.GONE);

                        visor.viewPager.setVisibility(View.VISIBLE);
                        visor.audioPanel.setVisibility(View.VISIBLE);
                        visor.videoPanel.setVisibility(View.VISIBLE);

                    } else if (visor.videoStartPos == 0) visor.videoHandler.postDelayed(this, 333);
                    else {

                        // Reached only after the prepared listener has set a positive
                        // videoStartPos.
                        if (visor.videoView != null && visor.videoView.isPlaying()) {
                            visor.playRequested = false;

                            // Unlike the audio bar, the video bar works in milliseconds with its
                            // max set to the duration, and the video seek-bar listener seeks to
                            // the raw progress.
                            visor.videoSeekBar.setProgress(visor.videoView.getCurrentPosition());
                            visor.videoSeekBar.setMax(visor.videoView.getDuration());

                            // After a start, videoLastPos counts up to 20 ticks, about two seconds
                            // at 100 ms each, and then the video panel is hidden once. A user seek
                            // resets the count.
                            if (visor.videoStarted)
                                if (visor.videoLastPos < 20)
                                    visor.videoLastPos++;
                                else {
                                    visor.videoStarted = false;
                                    visor.videoPanel.setVisibility(View.GONE);
                                }

                            visor.videoHandler.postDelayed(this, 100);
                        } else if (visor.playRequested) visor.videoHandler.postDelayed(this, 333);
                        else {

                            // The same reset as the error path runs when playback ends with no
                            // pending request, and the loop stops.
                            visor.videoSeekBar.setProgress(0);
                            visor.pendingVideoPos = -1;

                            visor.videoView.setVisibility(View.GONE);

                            visor.viewPager.setVisibility(View.VISIBLE);
                            visor.audioPanel.setVisibility(View.VISIBLE);
                            visor.videoPanel.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (Exception e_intent) {
                    ErrorLogger.log("Error_GVisor:Run_HReproducVideo", Log.getStackTraceString(e_intent));
                }
                break;
            }
        }
    }
}
