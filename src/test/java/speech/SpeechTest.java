/*
 * Tests voice dictation into the current note. Taps on the microphone go through
 * DoubleClickDetector: a single tap reaches the main thread from a worker thread once the
 * double-tap time has passed, and two quick taps open the microphone's options menu. In manual
 * mode a tap starts the system recognizer screen for a result, which the tests answer with
 * receiveResult. In automatic mode a VoiceCapture loop drives a SpeechRecognizer that the tests
 * control through Robolectric's shadow recognizer. Because the loop and the tap threads post to
 * the main thread, the helpers idle the looper and poll with await; the last test covers the
 * RECORD_AUDIO request, denial and later grant.
 */
package speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.PopupMenu;
import android.widget.TextView;

import alarm.DoubleClickDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import pelmeria.RalraBex.R;
import pelmeria.RalraBex.RalraBex_Activity;

/** Voice dictation into the note, the microphone's modes and the permission it needs. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    private static RalraBex_Activity start(boolean micAllowed) {
        // Granted on the application before start, so the permission check at the tap finds it;
        // with false the tap requests it instead.
        if (micAllowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RalraBex_Activity a = start.Started.mainScreen();
        idle();
        return a;
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Runs the main thread's tasks until the condition holds (the capture and tap threads post to it). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, idling each time; the final assertTrue fails
        // if the condition never holds.
        for (int n = 0; n < 100 && !condition.getAsBoolean(); n++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** One tap of the microphone (the last one long ago), dispatched once the double-tap time has passed. */
    private static void tapMic(RalraBex_Activity a) throws InterruptedException {
        // Zero makes the previous tap long past, so this click counts as a single tap.
        DoubleClickDetector.lastClickTime = 0;
        a.micIcon.performClick();
        // the detector's thread hands the tap to the main thread once the double-tap time has passed
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof app.task.WorkerThread) t.join(5000);
        idle();
    }

    /** The recognizer's screen started since the last look, or null (permission requests are skipped). */
    private static ShadowActivity.IntentForResult recognizer(RalraBex_Activity a) {
        // Drains the started-for-result queue and skips other intents, such as permission
        // requests; drained entries are gone, so each call sees only newer starts.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; )
            if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(r.intent.getAction())) return r;
        return null;
    }

    private static ShadowActivity.IntentForResult dictate(RalraBex_Activity a) throws InterruptedException {
        tapMic(a);
        ShadowActivity.IntentForResult asked = recognizer(a);
        assertNotNull(asked);
        return asked;
    }

    private static Intent heard(String... phrases) {
        // The shape of a recognizer result: a list of candidate phrases.
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrases)));
    }

    private static CaptureState state(RalraBex_Activity a) { return a.voiceCapture.state; }

    private static String note(RalraBex_Activity a) { return a.editors.current.getText().toString(); }

    @Test
    public void dictationIsAppendedToTheNoteAndKeptAfterRestart() throws Exception {
        RalraBex_Activity a = start(true);
        a.editors.current.setText("shopping:");
        // With two candidates, only the first is added to the note.
        shadowOf(a).receiveResult(dictate(a).intent, Activity.RESULT_OK, heard("buy milk", "by milk"));
        idle();
        String text = note(a);
        assertTrue(text, text.startsWith("shopping:") && text.trim().endsWith("buy milk") && !text.contains("by milk"));
        shadowOf(a).receiveResult(dictate(a).intent, Activity.RESULT_CANCELED, null); // cancelled: nothing changes
        idle();
        assertEquals(text, note(a));
        // Trimmed on both sides, since whitespace may be added around the dictated text.
        assertEquals(text.trim(), note(start(true)).trim());
    }

    @Test
    public void emptyRecognitionShowsItsMessage() throws Exception {
        RalraBex_Activity a = start(true);
        // An empty list shows dialog_error_reco and leaves the note empty.
        shadowOf(a).receiveResult(dictate(a).intent, Activity.RESULT_OK, heard());
        idle();
        assertEquals(a.getString(R.string.dialog_error_reco), ShadowToast.getTextOfLatestToast());
        assertEquals("", note(a).trim());
    }

    @Test
    public void automaticCaptureAddsEachPhrase() throws Exception {
        RalraBex_Activity a = start(true);
        // Setting the last tap to now makes this click the second of a double tap.
        DoubleClickDetector.lastClickTime = System.currentTimeMillis(); // a tap just before: two taps, the options menu
        a.micIcon.performClick();
        await(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(0x7f0800b5));
        assertEquals(1, a.captureAudioMode);
        // The mode is stored as soon as it is chosen.
        assertEquals("1", RalraBex_Activity.appState.store.get("CaptAudio"));

        tapMic(a);
        // Waits until the loop has created a recognizer and set status to 1; each result below is
        // given only at that status.
        await(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null && state(a).status == 1);
        SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // ERROR_NO_MATCH is answered by listening again on the same recognizer.
        shadowOf(first).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH); // a pause: the loop listens again
        await(() -> state(a).status == 1);
        Thread.sleep(400); // the loop's pass that saw the pause is over (it sleeps 333 ms after each post), so no late restart follows
        idle();
        // ERROR_RECOGNIZER_BUSY makes the loop destroy this recognizer and create a new one.
        shadowOf(first).triggerOnError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY); // the loop renews the recognizer
        await(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != first && state(a).status == 1);
        assertTrue(shadowOf(first).isDestroyed());
        for (String phrase : new String[]{"first phrase", "second phrase"}) {
            await(() -> state(a).status == 1);
            Bundle results = new Bundle();
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        }
        // Kept here because the tap below clears a.voiceCapture.
        VoiceCapture capture = a.voiceCapture;
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(0x7f0800b6)); // manual from now on
        assertEquals(0, a.captureAudioMode);
        tapMic(a); // stops the running loop, which then releases the recognizer
        assertNull(a.voiceCapture);
        // The capture's state becomes null once the loop has ended.
        await(() -> capture.state == null);
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
        // Both phrases are in the note, in order, separated by whitespace.
        assertTrue(note(a), note(a).matches("(?s)\\s*first phrase\\s+second phrase\\s*"));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(0x7f0800b5)); // automatic again
        assertEquals(1, start(true).captureAudioMode); // still in force after a restart
    }

    @Test
    public void deniedPermissionShowsTheExplanationAndALaterGrantLetsItRun() throws Exception {
        RalraBex_Activity a = start(false);
        tapMic(a);
        // The microphone permission is requested with code 2, and the same code is passed back
        // below.
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNull(recognizer(a));
        // -1 is PERMISSION_DENIED.
        a.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        idle();
        android.view.ViewGroup content = a.findViewById(android.R.id.content);
        // After the denial the app adds a text view as the last child of the content view, checked
        // against its string.
        assertEquals(a.getString(0x7f110058), ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        tapMic(a); // denied before: the explanation, and the request again
        assertTrue(a.permissionManager.dialog.isShowing());
        assertEquals(a.getString(0x7f11004c), ((TextView) a.permissionManager.dialog.findViewById(0x7f08007d)).getText().toString());
        assertNull(recognizer(a));

        // The grant is also set on the application, since the result callback alone does not
        // change what the permission check returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // 0 is PERMISSION_GRANTED; the activity must keep running after it.
        a.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        assertFalse(a.isFinishing());
        // dictate asserts that the recognizer screen now starts.
        dictate(a);
    }
}
