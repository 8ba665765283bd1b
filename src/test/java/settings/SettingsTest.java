/*
 * Drives the settings dialog and the access-password dialog through their views as a user would,
 * starting the main screen with start.Started.mainScreen and idling the main looper after clicks
 * so the work the handlers post runs. Saved values are checked by building a fresh activity and
 * reading them back from the restored screen and from appState.settings. setPassword is public
 * because ServerTest uses a mismatched pair to make the app log an error.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pelmeria.RalraBex.R;
import pelmeria.RalraBex.RalraBex_Activity;

/** The settings dialog and the access password, as a user meets them from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static RalraBex_Activity start() {
        RalraBex_Activity a = start.Started.mainScreen();
        idle();
        return a;
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static Dialog openConfig(RalraBex_Activity a) {
        a.findViewById(R.id.btConfig).performClick();
        return a.mainDialog;
    }

    private static void select(Dialog d, int spinner, int position) {
        Spinner s = d.findViewById(spinner);
        s.setSelection(position);
        // AdapterView normally fires onItemSelected only on a later layout pass, so the listener
        // is called directly to make the choice take effect at once.
        s.getOnItemSelectedListener().onItemSelected(s, null, position, position);
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idling after each click runs whatever the click handler posted before the next check.
        idle();
    }

    private static Dialog openPassword(RalraBex_Activity a) {
        // The password dialog is opened from the settings dialog and replaces it in mainDialog.
        openConfig(a).findViewById(R.id.btContraApp).performClick();
        return a.mainDialog;
    }

    public static void setPassword(RalraBex_Activity a, String password, String confirm) {
        Dialog d = openPassword(a);
        ((Switch) d.findViewById(R.id.swActContraApp)).setChecked(true);
        ((EditText) d.findViewById(R.id.etContraNueva)).setText(password);
        ((EditText) d.findViewById(R.id.etContraConfirm)).setText(confirm);
        // Accepting shows a toast: refusal for an empty password, a mismatch message, or success,
        // in which case the dialog closes.
        click(d, R.id.btAceptContra);
    }

    private static void enter(RalraBex_Activity a, String password) {
        // passwordInput exists only when the start asked for a password; the Enter button is
        // reached through its root view.
        a.passwordInput.setText(password);
        a.passwordInput.getRootView().findViewById(R.id.btEntrar).performClick();
        idle();
    }

    @Test
    public void eachOptionSavedIsInForceAfterRestartAndAnotherStart() {
        RalraBex_Activity a = start();
        Dialog d = openConfig(a);
        // Reads the text view inside the language spinner's item at position 2 to confirm the list
        // order before position 1 is chosen.
        assertEquals("English", ((android.widget.TextView) ((Spinner) d.findViewById(R.id.spIdioma)).getAdapter().getView(2, null, null).findViewById(0x7f0800d5)).getText().toString());
        select(d, R.id.spIdioma, 1); // Español
        select(d, R.id.spTipografiaApp, 1);
        select(d, R.id.spTipografia, 2);
        select(d, R.id.spFormCal, 2);
        // The typefaces change while the dialog is still open, before anything is saved.
        assertSame(Typeface.SERIF, a.dateLabel.getTypeface()); // previewed at once
        assertSame(Typeface.MONOSPACE, a.textFontPreview.getTypeface());
        ((SeekBar) d.findViewById(R.id.sbTamText)).setProgress(14);
        // The label shows the size, 24 for progress 14; the restarted editor is then expected at
        // 24 sp.
        assertEquals("24", a.textSizeLabel.getText().toString());
        ((RadioGroup) d.findViewById(R.id.rgFechaCal)).check(0x7f0800bb);
        ((Switch) d.findViewById(R.id.swVistaReglon)).setChecked(false);
        click(d, R.id.swOcultarBarraNavega);
        click(d, R.id.btMicroAuto);
        click(d, R.id.btGuardar);
        assertNull(a.mainDialog);
        assertTrue(a.isFinishing()); // language and app typeface ask for a restart
        // The restart is the activity finishing and starting itself again.
        assertEquals(RalraBex_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Two fresh starts, so the values hold both after the restart and after another start.
        for (int run = 0; run < 2; run++) {
            RalraBex_Activity b = start();
            assertEquals("Ajustes", b.getString(R.string.config_title));
            assertEquals(1, b.languageIndex);
            assertSame(Typeface.SERIF, b.dateLabel.getTypeface());
            assertSame(Typeface.MONOSPACE, b.editors.current.getTypeface());
            // getTextSize returns pixels, so 24 sp is scaled by scaledDensity, with 0.01
            // tolerance.
            assertEquals(24 * b.getResources().getDisplayMetrics().scaledDensity, b.editors.current.getTextSize(), 0.01);
            assertEquals(2, b.calendarFormat);
            // The date label must be formatted with format 2, the one chosen in spFormCal.
            assertEquals(files.FileTypeDetector.format(b.calendarView.getSelectedDate(), 2), b.dateLabel.getText().toString());
            assertEquals(0, b.calendarView.firstDayOfWeek);
            assertFalse(b.editors.current.drawImages);
            assertTrue((b.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
            assertEquals(1, b.captureAudioMode);
            // The setting is stored as the string "1".
            assertEquals("1", RalraBex_Activity.appState.settings.get("CaptAudio"));
        }
    }

    @Test
    public void cancelLeavesTheStoredValues() {
        RalraBex_Activity a = start();
        // Both cancel controls are tried, each on a newly opened dialog.
        for (int cancel : new int[]{R.id.btCancelar, R.id.btIVCancelar}) {
            Dialog d = openConfig(a);
            // Expands the second options section so its controls are visible.
            click(d, R.id.llDespl2);
            assertEquals(View.VISIBLE, d.findViewById(R.id.llOpc2).getVisibility());
            ((SeekBar) d.findViewById(R.id.sbTamText)).setProgress(20);
            ((Switch) d.findViewById(R.id.swVistaReglon)).setChecked(false);
            // The switch acts on the editor at once, so cancelling has to undo it.
            assertFalse(a.editors.current.drawImages);
            click(d, R.id.btMicroAuto);
            click(d, cancel);
            assertNull(a.mainDialog);
            assertFalse(a.isFinishing());
            // 18 is the size in force before the test moved the bar.
            assertEquals(18, a.textSize);
            assertEquals(0, a.captureAudioMode);
            assertTrue(a.editors.current.drawImages);
            assertEquals("18", RalraBex_Activity.appState.settings.get("TamText"));
        }
        // A new start reads back the stored 18.
        assertEquals(18, start().textSize);
    }

    @Test
    public void passwordAskedAtNextStartWrongRefusedRightOpens() {
        RalraBex_Activity a = start();
        // Without a stored password, start creates no password field.
        assertNull(a.passwordInput); // no password: no question
        setPassword(a, "", "");
        assertEquals(a.getString(2131820596), ShadowToast.getTextOfLatestToast());
        setPassword(a, "1234", "4321");
        assertEquals(a.getString(R.string.password_mismatch), ShadowToast.getTextOfLatestToast());
        // After the mismatch ContraIniApp is still "0": the password stays off.
        assertEquals("0", RalraBex_Activity.appState.settings.get("ContraIniApp"));
        setPassword(a, "1234", "1234");
        assertEquals(a.getString(2131820594), ShadowToast.getTextOfLatestToast());
        assertNull(a.mainDialog);

        RalraBex_Activity b = start();
        View notes = b.findViewById(android.R.id.content);
        // With a password set, the content stays invisible until the right password is entered.
        assertEquals(View.INVISIBLE, notes.getVisibility());
        // mainButton switches the typed password between shown and masked.
        b.mainButton.performClick(); // see / unsee
        assertSame(HideReturnsTransformationMethod.getInstance(), b.passwordInput.getTransformationMethod());
        enter(b, "9999");
        assertEquals(View.INVISIBLE, notes.getVisibility());
        assertEquals(b.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
        enter(b, "1234");
        assertEquals(View.VISIBLE, notes.getVisibility());
    }

    @Test
    public void changingNeedsTheCurrentPasswordAndTurningItOffStopsTheQuestion() {
        RalraBex_Activity a = start();
        setPassword(a, "1234", "1234");
        RalraBex_Activity b = start();
        enter(b, "1234");
        Dialog d = openPassword(b);
        assertTrue(((Switch) d.findViewById(R.id.swActContraApp)).isChecked());
        click(d, R.id.btVerContraActual); // the current password shown, then masked again
        assertSame(HideReturnsTransformationMethod.getInstance(), ((EditText) d.findViewById(R.id.etContraActual)).getTransformationMethod());
        click(d, R.id.btVerContraActual);
        assertSame(PasswordTransformationMethod.getInstance(), ((EditText) d.findViewById(R.id.etContraActual)).getTransformationMethod());
        ((EditText) d.findViewById(R.id.etContraActual)).setText("0000");
        // A wrong current password leaves the new-password section hidden.
        click(d, R.id.btCambContra);
        assertEquals(View.GONE, d.findViewById(R.id.llContraNueva).getVisibility());
        ((EditText) d.findViewById(R.id.etContraActual)).setText("1234");
        click(d, R.id.btCambContra);
        assertEquals(View.VISIBLE, d.findViewById(R.id.llContraNueva).getVisibility());
        ((Switch) d.findViewById(R.id.swActContraApp)).setChecked(false);
        // Turning the switch off shows the section for switching the password off.
        assertEquals(View.VISIBLE, d.findViewById(R.id.llContraDesact).getVisibility());
        click(d, R.id.btIVCerrarContra);
        // Closing the dialog stores "0", so the next start asks no question.
        assertEquals("0", RalraBex_Activity.appState.settings.get("ContraIniApp"));

        RalraBex_Activity c = start();
        assertNull(c.passwordInput);
        assertEquals(View.VISIBLE, c.findViewById(android.R.id.content).getVisibility());
    }
}
