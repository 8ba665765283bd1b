package speech;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

import jam.RichEditText.RichEditText;
import logging.ErrorLogger;

/**
 * The state of the automatic capture and the listener of its SpeechRecognizer. status: 0 idle,
 * 1 listening, 2 a phrase was heard, -1 the recognizer could not start, otherwise the last
 * SpeechRecognizer error (a speech timeout counts as 7, no match, and both set disconnected).
 */
public final class CaptureState implements RecognitionListener {
    public final VoiceCapture capture;
    public SpeechRecognizer recognizer;
    public volatile boolean running, disconnected;
    public volatile int status;

    public CaptureState(VoiceCapture capture) {
        this.capture = capture;
    }

    /** Starts listening, making the recognizer first when there is none. */
    public void start() {
        try {
            if (recognizer == null) {
                recognizer = SpeechRecognizer.createSpeechRecognizer(capture.activity);
                recognizer.setRecognitionListener(this);
            }
            running = true;
            status = 1;
            disconnected = false;
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizer.startListening(intent);
        } catch (Exception e) {
            end(-1);
            ErrorLogger.log("Error_RalraBex:CaptureState.start", Log.getStackTraceString(e));
        }
    }

    public void release() {
        if (recognizer != null) recognizer.destroy();
        recognizer = null;
    }

    /** Clears a failed start so that the loop renews the recognizer on its next pass. */
    public void reopenStream() {
        status = 0;
        running = false;
    }

    private void end(int newStatus) {
        running = false;
        status = newStatus;
        disconnected = newStatus == SpeechRecognizer.ERROR_NO_MATCH;
        capture.recognizing = false;
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> phrases = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (phrases != null && !phrases.isEmpty() && !phrases.get(0).isEmpty()) {
            RichEditText note = (RichEditText) capture.activity.editors.editText;
            note.setHtmlText(note.getHtml() + " " + phrases.get(0));
            capture.activity.saveChanges(0);
        }
        end(2);
    }

    @Override
    public void onError(int error) {
        end(error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT ? SpeechRecognizer.ERROR_NO_MATCH : error);
    }

    @Override public void onReadyForSpeech(Bundle params) {}
    @Override public void onBeginningOfSpeech() {}
    @Override public void onRmsChanged(float rmsdB) {}
    @Override public void onBufferReceived(byte[] buffer) {}
    @Override public void onEndOfSpeech() {}
    @Override public void onPartialResults(Bundle partialResults) {}
    @Override public void onEvent(int eventType, Bundle params) {}
}
