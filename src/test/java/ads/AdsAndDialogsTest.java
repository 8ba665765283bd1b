/*
 * Drives the main activity under Robolectric the way a user would: start() waits until the ad
 * adapter exists, then each test clicks main-screen buttons and dialog entries and checks the
 * counters, flags, files and started intents that result. The ad counters and the promotion-visit
 * counter are static, so they are zeroed before each activity is built. The helpers find a view by
 * its shown text or by its class, walking a dialog's decor view depth first. idle() runs the main
 * looper's queued work after each click, so posted dialog and ad steps finish before the next
 * assertion.
 */
package ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import alarm.AdPubliAdapter;
import app.promo.PromoState;
import app.task.TaskRunnable;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelmeria.RalraBex.R;
import pelmeria.RalraBex.RalraBex_Activity;

/** Ads, promotion, rating, share, info, help and exit, as a user meets them from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndDialogsTest {
    private ActivityController<RalraBex_Activity> controller;
    private RalraBex_Activity activity;
    private AdPubliAdapter ads;

    @Before
    public void start() throws Exception {
        // These counters are static and outlive a test's activity, so they are reset before setup;
        // otherwise a load or click counted in one test would show up in the next test's totals.
        AdPubliAdapter.bannerLoadPending = AdPubliAdapter.bannerLoadTotal = AdPubliAdapter.bannerClickTotal = 0;
        AdPubliAdapter.interstitialImpressionPending = AdPubliAdapter.interstitialImpressionTotal = AdPubliAdapter.interstitialClickTotal = 0;
        AdPubliAdapter.secondaryLoadPending = AdPubliAdapter.secondaryLoadTotal = AdPubliAdapter.secondaryClickTotal = 0;
        // Mode 0 is the default here; tests that need each interstitial impression counted at once
        // set mode 2 themselves.
        AdPubliAdapter.countingMode = 0;
        RalraBex_Activity.promoVisited = 0;
        // setup() runs create, start and resume, so the main screen exists, but the ads are not
        // made yet.
        controller = Robolectric.buildActivity(RalraBex_Activity.class).setup();
        activity = controller.get();
        // The start-up check runs on its own thread and then hands over to TaskRunnable 2, which makes the ads.
        for (int i = 0; i < 500 && activity.adAdapter == null; i++) {
            // Up to 500 rounds of 20 ms, about 10 s. The sleep gives the start-up thread time to
            // run, and idle() runs the task it posts to the main thread. The loop ends as soon as
            // adAdapter is set.
            Thread.sleep(20);
            idle();
        }
        ads = activity.adAdapter;
        assertNotNull(ads);
        // Runs whatever the adapter's creation queued on the main looper, so the tests read its
        // flags only after that work has run.
        idle();
    }

    @Test
    public void onlyTheScreenShownRunsTheRoundAndShowsItsInterstitial() throws Exception {
        AdPubliAdapter.countingMode = 2; // each impression counted at once
        // recreate() builds a new activity instance. The count of exactly 1 below shows that the
        // timed round runs only for the instance on screen.
        activity = start.Started.mainScreen(controller.recreate()); // a screen turn
        // Moving the main looper's clock on by one autoLoadInterval lets the round's timer fire
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPubliAdapter.autoLoadInterval));
        assertEquals(1, AdPubliAdapter.interstitialImpressionTotal);
        ShadowDialog.getLatestDialog().dismiss(); // the next one is loaded
        idle();
        controller.pause().stop(); // Home
        // A whole interval passes while the activity is stopped and the count stays at 1, so the
        // round waits while the screen is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPubliAdapter.autoLoadInterval));
        assertEquals(1, AdPubliAdapter.interstitialImpressionTotal);
        controller.start().resume(); // back: the round goes on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPubliAdapter.autoLoadInterval));
        // Once the activity is resumed, one more interval gives the second impression.
        assertEquals(2, AdPubliAdapter.interstitialImpressionTotal);
    }

    @Test
    public void bannerShowsAndCountsLoadsAndClicks() {
        assertNotNull(activity.consentManager);
        ViewGroup box = activity.findViewById(R.id.adBanner);
        AdView banner = (AdView) box.getChildAt(0);
        assertTrue(ads.bannerLoaded);
        // The first banner load is held as pending until something moves it into the totals.
        assertEquals(1, AdPubliAdapter.bannerLoadPending);
        // The click moves it: afterwards bannerClickTotal and bannerLoadTotal are both 1 and
        // bannerLoadPending is back to 0.
        banner.getChildAt(0).performClick();
        assertEquals(1, AdPubliAdapter.bannerClickTotal);
        assertEquals(1, AdPubliAdapter.bannerLoadTotal);
        assertEquals(0, AdPubliAdapter.bannerLoadPending);

        // A failed load hides the banner; a tap on its box loads it again.
        banner.setAdUnitId("");
        // This load is expected to fail, and the failure callback clears bannerLoaded and sets the
        // view to GONE.
        banner.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        idle();
        assertFalse(ads.bannerLoaded);
        assertEquals(View.GONE, banner.getVisibility());
        // The unit id is restored before the box is tapped, so the reload that the tap starts can
        // succeed.
        banner.setAdUnitId("banner");
        box.performClick();
        idle();
        assertTrue(ads.bannerLoaded);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        assertTrue(ads.interstitialReady);
        AdPubliAdapter.countingMode = 2;
        // TaskRunnable kind 3 shows the loaded interstitial right away, without waiting for the
        // timed round.
        new TaskRunnable(ads, 3).run();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Showing the ad uses up the loaded one, so interstitialReady stays false until a new load
        // ends.
        assertFalse(ads.interstitialReady);
        assertEquals(1, AdPubliAdapter.interstitialImpressionTotal);
        // With countingMode 2 the impression goes straight to the total and the pending count
        // stays at 0.
        assertEquals(0, AdPubliAdapter.interstitialImpressionPending);
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // A click on the ad's content view is counted once in interstitialClickTotal.
        assertEquals(1, AdPubliAdapter.interstitialClickTotal);
        ad.dismiss();
        idle();
        assertTrue("the next interstitial is loaded", ads.interstitialReady);
        // The status request of the round has ended (HttpStatusListener 0), whatever the server said.
        for (int i = 0; i < 300 && ads.statusRequestPending; i++) Thread.sleep(20);
        // The loop gives the request up to about 6 s (300 × 20 ms) to clear statusRequestPending
        // before this assertion fails.
        assertFalse(ads.statusRequestPending);
    }

    @Test
    public void shareStartsTheChooserWithThePngAndText() throws Exception {
        Dialog promo = open(R.id.btQuitarPubli);
        click(promo, R.string.ads_share);
        // The chooser wraps the real send intent, which is read back from its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared text must begin with a string resource, a line break and then an https link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(0x7f1100eb) + "\nhttps://"));
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = activity.getContentResolver().openInputStream(png)) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            // Only the first four bytes are read: 0x89 followed by "PNG" is the start of the
            // standard PNG signature, which is enough to show that an actual PNG image was
            // attached.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        }
        // promoVisited was reset to 0 in start(). Share leaves it at 2, while Visit in
        // removeAdsDialogButtons leaves it at 1.
        assertEquals(2, RalraBex_Activity.promoVisited);
    }

    @Test
    public void aShareBecomesAPromotionThatRemovesTheAds() throws Exception {
        click(open(R.id.btQuitarPubli), R.string.ads_share);
        // Leaving the app and coming back runs stop, restart and resume. The thanks dialog is
        // shown on that return, after the share.
        controller.pause().stop().restart().resume();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(text(thanks).contains(activity.getString(R.string.ads_promo_ok)));
        click(thanks, R.string.ads_close);
        assertFalse(thanks.isShowing());

        // The promotion is stored twice: the main file under Publi and a copy under CalendarNotes.
        File file = new File(activity.getFilesDir() + "/Publi/.AdPromo"), backup = new File(activity.getFilesDir() + "/CalendarNotes/.AdPromo");
        // The file holds four colon-separated fields, and after one share it reads exactly
        // 0:1:0:0.
        assertEquals("0:1:0:0", new String(Files.readAllBytes(file.toPath())));
        assertTrue(backup.exists());
        PromoState read = promo();
        assertEquals(1, read.secondStatus);
        // On the day of the share, checkEnabled() still returns false, but it moves secondStatus
        // from 1 to 2.
        assertFalse("promoted today, so not yet", read.checkEnabled());
        assertEquals(2, read.secondStatus);
        // A day later the ads are gone; after five more days the promotion has ended.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Sets secondDay to yesterday's day of year. Today 40 gives 39; today 1 wraps to 365.
        read.secondDay = today == 1 ? 365 : today - 1;
        assertTrue(read.checkEnabled());
        // Sets secondDay to six days back. Today 40 gives 34; for today 6 or less it adds 359
        // instead, so today 3 gives 362, which is 3 − 6 + 365.
        read.secondDay = today > 6 ? today - 6 : today + 359;
        assertFalse(read.checkEnabled());
        // A fresh load from disk reads secondStatus −1, so the end of the promotion was written to
        // the file.
        assertEquals(-1, promo().secondStatus);
        // The backup brings a lost file back.
        assertTrue(file.delete());
        // After the delete, the value read is still the saved end state, −1.
        assertEquals(-1, promo().secondStatus);
    }

    @Test
    public void removeAdsDialogButtons() {
        Dialog promo = open(R.id.btQuitarPubli);
        // promoImageView is set while the promotion dialog is open; the last assertion shows that
        // closing the dialog clears it.
        assertNotNull(activity.promoImageView);
        click(promo, R.string.ads_visit);
        assertEquals(1, RalraBex_Activity.promoVisited);
        // Device id opens a second dialog over the promotion dialog, held in
        // activity.currentDialog; closing it sets that field back to null.
        click(promo, R.string.ads_device_id);
        assertTrue(text(activity.currentDialog).contains(activity.getString(R.string.ads_device_id)));
        click(activity.currentDialog, R.string.ads_close);
        assertNull(activity.currentDialog);
        // Code closes the promotion dialog and opens a code-entry dialog in its place.
        click(promo, R.string.ads_code);
        assertFalse(promo.isShowing());
        Dialog code = activity.currentDialog;
        click(code, R.string.ads_cancel);
        assertFalse(code.isShowing());
        click(open(R.id.btQuitarPubli), R.string.ads_code);
        code = activity.currentDialog;
        ((EditText) find(code.getWindow().getDecorView(), EditText.class)).setText("1234");
        // With a code typed in, Accept closes the entry dialog. The test checks only that the
        // dialog closes, not whether the code is accepted.
        click(code, R.string.ads_accept);
        assertFalse(code.isShowing());

        promo = open(R.id.btQuitarPubli);
        // Pay also closes the promotion dialog.
        click(promo, R.string.ads_pay);
        assertFalse(promo.isShowing());
        promo = open(R.id.btQuitarPubli);
        click(promo, R.string.ads_close);
        assertFalse(promo.isShowing());
        assertNull(activity.promoImageView);
    }

    @Test
    public void ratingStarsRevealSend() {
        Dialog rating = open(R.id.btValorar);
        // Clicks the fourth empty star (index 3 counts from 0 among views with the same text).
        // Afterwards ratingAttempts is 4 and four stars show filled.
        click(rating, -1, "\u2606", 3);
        assertEquals(4, activity.ratingAttempts);
        assertTrue(text(rating).contains("\u2605\u2605\u2605\u2605\u2606"));
        click(rating, R.string.ads_rate_send);
        // With four stars, Send opens the app's store page and closes the rating dialog.
        assertEquals(Uri.parse("market://details?id=pelmeria.RalraBex"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(rating.isShowing());

        rating = open(R.id.btValorar);
        // With one star, Send instead starts a chooser for a mail, whose first address is a string
        // resource.
        click(rating, -1, "\u2606", 1);
        click(rating, R.string.ads_rate_send);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(0x7f110041), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        rating = open(R.id.btValorar);
        click(rating, R.string.ads_close);
        assertFalse(rating.isShowing());

        // checkActivities(true) makes startActivity fail when no activity resolves the intent, so
        // the store link cannot open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app for the store link
        rating = open(R.id.btValorar);
        click(rating, -1, "\u2606", 4);
        click(rating, R.string.ads_rate_send);
        // That failure ends as a toast, and the activity keeps running.
        assertEquals(activity.getString(0x7f11007f), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void infoHelpAndDeveloperDialogs() {
        Dialog info = open(R.id.btInfoApp);
        click(info, R.string.ads_contact);
        // Contact starts a chooser, and the subject of the wrapped intent is a string resource.
        assertEquals(activity.getString(0x7f1100ba), shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT));
        click(info, R.string.ads_developer);
        Dialog developer = activity.currentDialog;
        click(developer, R.string.ads_fj_link);
        assertEquals(Uri.parse(activity.getString(R.string.ads_fj_url)), shadowOf(activity).getNextStartedActivity().getData());
        click(developer, R.string.ads_close);
        assertFalse(developer.isShowing());
        // Remove closes the info dialog and shows its text in activity.mainDialog.
        click(info, R.string.ads_remove);
        assertFalse(info.isShowing());
        assertTrue(text(activity.mainDialog).contains(activity.getString(R.string.ads_remove_text)));
        info = open(R.id.btInfoApp);
        click(info, R.string.ads_close);
        assertFalse(info.isShowing());

        Dialog help = open(R.id.btAyuda);
        click(help, R.string.ads_close);
        assertFalse(help.isShowing());
    }

    @Test
    public void exitClosesTheApp() {
        Dialog exit = open(R.id.btSalir);
        // The secondary ad is found by class anywhere inside the exit dialog's view tree.
        AdView secondary = (AdView) find(exit.getWindow().getDecorView(), AdView.class);
        assertNotNull("the secondary ad is in the exit dialog", secondary);
        secondary.getChildAt(0).performClick(); // its load and click are counted
        assertEquals(1, AdPubliAdapter.secondaryLoadTotal);
        assertEquals(1, AdPubliAdapter.secondaryClickTotal);
        click(exit, R.string.ads_cancel);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        // Cancel left the activity running; Exit finishes it.
        click(open(R.id.btSalir), R.string.ads_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionAndCopyCheckComeBackWithTheExitDialog() {
        // These appState values make TaskRunnable 2 show both the newer-version dialog and the
        // copy-check dialog.
        RalraBex_Activity.appState.startupMode = 1;
        RalraBex_Activity.appState.verificationDone = true;
        RalraBex_Activity.appState.verificationFlags = 0;
        RalraBex_Activity.appState.verificationResult = 1;
        new TaskRunnable(RalraBex_Activity.appState, 2).run();
        Dialog newer = activity.ultActivityDialog, copy = activity.cpPirataDialog;
        assertTrue(text(newer).contains(activity.getString(R.string.ads_newer)));
        assertTrue(text(copy).contains(activity.getString(R.string.ads_copy_check)));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // Update, with no app for the store link
        // With no store app installed, Update gives the same toast as the rating's store link.
        click(newer, R.string.ads_update);
        assertEquals(activity.getString(0x7f11007f), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(newer, R.string.ads_close);
        idle();
        assertFalse(newer.isShowing());
        // The old dialog is gone, yet ultActivityDialog again holds a dialog that is showing, and
        // mainDialog asks the exit question.
        assertTrue(activity.ultActivityDialog.isShowing());
        assertTrue(text(activity.mainDialog).contains(activity.getString(R.string.ads_exit_q)));
        click(copy, R.string.ads_close);
        idle();
        // After the close, cpPirataDialog refers to a different dialog object, and that new dialog
        // is showing.
        assertTrue(activity.cpPirataDialog != copy && activity.cpPirataDialog.isShowing());
    }

    /**
     * Builds a fresh PromoState on the same two folders and file name checked above, so each call
     * reads what was saved to disk rather than any state kept in memory.
     */
    private PromoState promo() {
        PromoState p = new PromoState();
        p.storageDir = activity.getFilesDir() + "/Publi";
        p.backupDir = activity.getFilesDir() + "/CalendarNotes";
        p.fileName = ".AdPromo";
        p.load();
        return p;
    }

    /**
     * Clicks a main-screen button and returns the newest dialog. This assumes the click shows a
     * dialog; otherwise the previous one comes back.
     */
    private Dialog open(int button) {
        activity.findViewById(button).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private void click(Dialog dialog, int label) {
        click(dialog, label, null, 0);
    }

    /** Clicks the view showing the label (a string id, or the text when the id is -1); index picks among equal ones. */
    private void click(Dialog dialog, int label, String text, int index) {
        // A label of −1 means the given text is used as is; any other value is read as a string
        // resource.
        String wanted = label == -1 ? text : activity.getString(label);
        View view = findText(dialog.getWindow().getDecorView(), wanted, new int[]{index});
        assertNotNull(wanted, view);
        view.performClick();
        idle();
    }

    private static View findText(View view, String wanted, int[] index) {
        // index is a one-element array so the count is shared across the recursion. Each matching
        // TextView decrements it, and the match found when it reaches 0 is returned. Because of
        // the short-circuit, views that do not match leave the count unchanged. With index 3, the
        // first three matches are skipped and the fourth is returned, in depth-first order.
        if (view instanceof TextView && wanted.contentEquals(((TextView) view).getText()) && index[0]-- == 0) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), wanted, index);
                if (found != null) return found;
            }
        return null;
    }

    private static View find(View view, Class<?> type) {
        // The root itself is checked first, then the children depth first. The first instance
        // found wins.
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private static String text(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        // Joins the text of every TextView in the tree with no separator, so a contains() check
        // can match across neighbouring views.
        collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) all.append(((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
    }

    private static void idle() {
        // Runs only the tasks that are already due; unlike idleFor, it does not move the looper's
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
