/*
 * Runs the app's main activity under Robolectric against a local HTTP stub, MakerServer, listening
 * on the port taken from the server_url string, and checks what each request carries and how the
 * app reacts to the stub's answers. setUp installs a recording ProxySelector, fixes the device id,
 * reads the installed versionCode and starts the stub on two temporary files: one the stub reads
 * its answers from, and one where it appends a line for each request. Each test writes the answer
 * file, builds the activity through start, waits for the app's request threads with settle, and
 * polls the record file with waitForRecord. tearDown stops the stub, restores the selector and
 * fails if any contacted host was not 127.0.0.1.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import logging.ErrorLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelmeria.RalraBex.R;
import pelmeria.RalraBex.RalraBex_Activity;

/** The app with the maker's server replaced by stubs/server/MakerServer on the port of the setting server_url. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Filled by the app's request threads while the test thread reads it, hence a copy-on-write
     * set.
     */
    private final Set<String> hosts = new CopyOnWriteArraySet<>();
    /**
     * Taken when the test instance is built, before setUp replaces the JVM-wide default, so
     * tearDown can put it back for later tests.
     */
    private final ProxySelector savedSelector = ProxySelector.getDefault();
    private File data, records;
    private HttpServer server;
    private int version;

    @Before
    public void setUp() throws Exception {
        // every connection the app opens is seen here (HttpURLConnection asks the default selector)
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                // Only the host is noted; returning NO_PROXY lets the connection go straight to
                // its address.
                hosts.add(uri.getHost());
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override public void connectFailed(URI uri, SocketAddress address, IOException e) {}
        });
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A fixed device id, so the tests can look for 'Id':'dev-4711' in the recorded requests.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-4711");
        // Tests write version + 1 to get the newer-version answer and version itself to get the
        // same-version answer.
        version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        data = folder.newFile("latest.properties");
        records = folder.newFile("records.log");
        // Only the port is taken from server_url; the host check in tearDown is what confirms the
        // app connected to 127.0.0.1.
        server = MakerServer.start(Uri.parse(context.getString(R.string.server_url)).getPort(), data, records);
    }

    @After
    public void tearDown() {
        // server is null when a test has already stopped it, so stop is not called twice.
        if (server != null) server.stop(0);
        ProxySelector.setDefault(savedSelector);
        // The selector is restored before these checks, so a failing assertion cannot leave the
        // recording selector installed.
        for (String host : hosts) assertEquals("a request went to another address", "127.0.0.1", host);
    }

    private RalraBex_Activity start(int latest) throws Exception {
        // The answer file holds one name=number line keyed by the app name, and it is written
        // before the activity is built because the version request goes out during setup.
        Files.write(data.toPath(), (new alarm.RalraBexConstants().appName + "=" + latest + "\n").getBytes(StandardCharsets.UTF_8));
        RalraBex_Activity activity = Robolectric.buildActivity(RalraBex_Activity.class).setup().get();
        settle();
        return activity;
    }

    /** Waits for the app's request threads, then runs what they posted to the main thread. */
    private static void settle() throws InterruptedException {
        // Joins every live thread of the app's three request-thread types, each for at most 20 s;
        // threads that start only after this snapshot are not waited for.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t instanceof app.diagnostics.WorkerThread || t instanceof app.task.WorkerThread || t instanceof tracking.PetHttpRequest) t.join(20000);
        // Runs the dialogs and toasts the finished threads posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String waitForRecord(String request) throws Exception {
        return waitForRecord(request, "");
    }

    private String waitForRecord(String request, String part) throws Exception {
        // The stub writes records asynchronously, so the file is reread every 50 ms for up to 20
        // s, and the first matching line wins.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50))
            for (String line : Files.readAllLines(records.toPath()))
                if (line.startsWith(request + " ") && line.contains(part)) return line;
        throw new AssertionError(request + " " + part + " did not reach the server");
    }

    @Test
    public void newerVersionOnTheServerShowsTheNewerVersionDialog() throws Exception {
        RalraBex_Activity activity = start(version + 1);
        assertTrue(waitForRecord("UltVersApp").contains("'VersApp':'" + version + "'"));
        // startupMode is 1 after a newer version is found; the same-version test expects 0.
        assertEquals(1, RalraBex_Activity.appState.startupMode);
        assertTrue(activity.ultActivityShown && activity.ultActivityDialog.isShowing());
        // the copy check stays in force: this copy was not installed from the store
        assertTrue(waitForRecord("VerifPQ").contains("'Instalador':'null'"));
        assertTrue(activity.cpPirataShown);
        assertTrue(hosts.contains("127.0.0.1"));
    }

    @Test
    public void sameVersionOnTheServerShowsNoNewerVersionDialog() throws Exception {
        RalraBex_Activity activity = start(version);
        waitForRecord("UltVersApp");
        assertEquals(0, RalraBex_Activity.appState.startupMode);
        assertFalse(activity.ultActivityShown);
    }

    @Test
    public void unlockCodeTypedInTheDialogIsSentAndRefused() throws Exception {
        RalraBex_Activity activity = start(version);
        activity.showVerifyCodeDialog();
        // The code field and the buttons sit two levels below the dialog's content view, and they
        // are reached by that layout path.
        ViewGroup column = (ViewGroup) ((ViewGroup) activity.currentDialog.findViewById(android.R.id.content)).getChildAt(0);
        column = (ViewGroup) column.getChildAt(0);
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            if (child instanceof EditText) ((EditText) child).setText("CODE-42");
        }
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            // The accept button has no id looked up here, so it is found by its label.
            if (child instanceof Button && ((Button) child).getText().toString().equals(activity.getString(R.string.ads_accept))) child.performClick();
        }
        settle();
        assertTrue(waitForRecord("LiberarPubliApp").contains("'CodIdLib':'CODE-42'"));
        assertEquals(3, activity.unusedCounter);
        assertEquals(activity.getString(0x7f11028f), ShadowToast.getTextOfLatestToast());
        // A refused code must not create the fLibPubliApp marker file in the app's data directory.
        assertFalse(new File(RalraBex_Activity.appState.dataDir, "fLibPubliApp").exists());
    }

    @Test
    public void paymentInfoIsAnsweredUnpaid() throws Exception {
        RalraBex_Activity activity = start(version);
        // The request thread is started by hand here, and settle joins it because it is one of the
        // thread types it waits for.
        new app.diagnostics.WorkerThread(activity, 3).start();
        settle();
        assertTrue(waitForRecord("InfoAppXaLiberarPubli").contains("'Id':'dev-4711'"));
        assertEquals(1, activity.unusedCounter);
        assertEquals(activity.getString(0x7f110294), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordMailAndErrorReportReachTheServerWithTheDeviceData() throws Exception {
        RalraBex_Activity activity = start(version);
        activity.sendPasswordMail();
        // Mismatched passwords make the app log an error, which is then sent as an InfoErroresApp
        // report.
        settings.SettingsTest.setPassword(activity, "1234", "4321"); // an error the app logs on a user's path
        // The report is matched on its Error field, since other error reports may also appear in
        // the record file.
        String mail = waitForRecord("OlvidoContraApp"), report = waitForRecord("InfoErroresApp", "'Error':'Error_RalraBex:DialogContraAccesoApp->BtAcept'");
        for (String line : new String[] {mail, report})
            assertTrue(line, line.contains("'NombApp':'" + RalraBex_Activity.appState.appName + "','Id':'dev-4711','Fabricante':'" + android.os.Build.MANUFACTURER + "','ModeloDisp':'" + android.os.Build.MODEL + "'"));
        assertTrue(report, report.contains("'Traza':'java.lang.IllegalArgumentException: the passwords differ"));
    }

    @Test
    public void adCountersReachTheServerAndItsAnswerIsTheCountingMode() throws Exception {
        RalraBex_Activity activity = start(version);
        // Written after start, so only requests made from now on get countingMode=2.
        Files.write(data.toPath(), "countingMode=2\n".getBytes(StandardCharsets.UTF_8));
        alarm.AdPubliAdapter ads = activity.adAdapter;
        // Waits up to 20 s, in 50 ms steps, for the report sent at startup before sending another
        // one.
        for (int i = 0; i < 400 && ads.statusRequestPending; i++) Thread.sleep(50); // the first round's report
        ads.sendStatus();
        assertTrue(waitForRecord("EstadPubliApp").contains("'CargBan':'"));
        for (int i = 0; i < 400 && ads.statusRequestPending; i++) Thread.sleep(50);
        ads.sendStatus(); // the answer to the last report is the counting mode
        // The value was taken from the stub's reply to the preceding report.
        assertEquals(2, alarm.AdPubliAdapter.countingMode);
        // countingMode is static, so it is reset to keep later tests in the same JVM at 0.
        alarm.AdPubliAdapter.countingMode = 0;
    }

    @Test
    public void withTheServerStoppedTheAppStartsAndWorks() throws Exception {
        // With the stub stopped every request fails to connect; nulling server stops tearDown from
        // stopping it again.
        server.stop(0);
        server = null;
        RalraBex_Activity activity = start(version + 1);
        // A failed version request leaves startupMode at 0 even though the answer file names a
        // newer version.
        assertEquals(0, RalraBex_Activity.appState.startupMode);
        assertFalse(RalraBex_Activity.appState.verificationDone);
        assertFalse(activity.ultActivityShown || activity.cpPirataShown);
        // TaskRunnable 2 still ran: the ads controller is set up, and the screen is there
        assertTrue(activity.adAdapter != null && !activity.isFinishing());
        int logged = ErrorLogger.entries.size();
        settings.SettingsTest.setPassword(activity, "1234", "4321"); // its report fails, and that failure is not reported again
        settle();
        // Extra time for a late report thread to log any further entry before the count is
        // checked.
        Thread.sleep(500);
        // Exactly one new entry, the password error itself; its failed report adds none.
        assertEquals(logged + 1, ErrorLogger.entries.size());
        // Nothing reached the stub, so the record file stays empty.
        assertTrue(Files.readAllLines(records.toPath()).isEmpty());
    }
}
