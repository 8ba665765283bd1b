/*
 * Handles progress changes for three seek bars, chosen by mode, and casts target to the activity
 * that mode needs. The cast sits outside the try, so a mode paired with the wrong activity type
 * throws. The video and audio modes act only on user touches. The text size mode applies every
 * change.
 */
package app.visor.listeners;

import android.util.Log;
import android.widget.SeekBar;

import android.app.Activity;

import pelmeria.RalraBex.RalraBex_Activity;
import pelmeria.RalraBex.R;
import pelmeria.RalraBex.Visor.GVisor_Activity;
import logging.ErrorLogger;

// Mode 0 drives the video seek bar, mode 1 the audio seek bar, any other mode the text size setting.
public final class VisorSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final Activity target;
    public final int mode;

    public VisorSeekBarListener(Activity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Nothing to do when tracking starts.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Nothing to do when tracking stops.
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        switch (mode) {
            case 0: {
                GVisor_Activity visor = (GVisor_Activity) target;
                // Ignoring non-touch changes stops the polling runnable's own setProgress calls
                // from triggering seeks.
                if (!fromTouch) return;
                try {
                    if (visor.videoView != null) {
                        // Progress is already in milliseconds, since the runnable sets the bar's
                        // max to the video duration.
                        if (visor.videoView.isPlaying())
                            visor.videoView.seekTo(progress);
                        // Restarts the runnable's tick count, so the video panel stays visible for
                        // about two more seconds.
                        visor.videoLastPos = 0;
                    }
                } catch (Exception e_intent) {
                    ErrorLogger.log("Error_GVisor:onCreate->sbVideo.setOnSeekBarChangeListener", Log.getStackTraceString(e_intent));
                }
                break;
            }

            case 1: {
                GVisor_Activity visor = (GVisor_Activity) target;
                if (!fromTouch) return;
                try {
                    if (visor.audioPlayer != null) {
                        // Converts the percentage back to milliseconds: progress 25 on a 120000 ms
                        // track gives 30000.
                        float newPosition = (progress * visor.audioPlayer.mediaPlayer.getDuration()) / 100.0F;
                        if (visor.audioPlayer.mediaPlayer.isPlaying()) {
                            ErrorLogger.flush();
                            visor.audioPlayer.seekTo((int) newPosition);
                            visor.audioPlayIcon.setImageResource(R.drawable.ic_pause);
                        } else {
                            ErrorLogger.flush();
                            // When audio is not playing, start is called with the computed
                            // position, and scheduleAudioUpdate restarts the polling loop.
                            visor.audioPlayer.start(visor.audioPlayer.getPosition(), (int) newPosition);

                            visor.scheduleAudioUpdate();
                            visor.audioPlayIcon.setImageResource(R.drawable.ic_pause);
                        }
                    }

                } catch (Exception e_intent) {
                    ErrorLogger.log("Error_GVisor:setOnSeekBarChangeListener->onProgressChanged", Log.getStackTraceString(e_intent));
                }
                break;
            }

            default: {
                // Text size is 10 plus the progress, so progress 0 gives 10 and progress 14 gives
                // 24. The label and preview show the new size at once.
                final int minSize = 10;
                RalraBex_Activity nota = (RalraBex_Activity) target;
                int adapt = minSize + progress;
                try {
                    nota.textSize = adapt;
                    nota.textSizeLabel.setText(String.valueOf(nota.textSize));
                    nota.textFontPreview.setTextSize(nota.textSize);
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->SB_TamTex", Log.getStackTraceString(e));

                }
                break;
            }
        }
    }
}
