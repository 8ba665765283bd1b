/*
 * Drives the alarm features of the main activity under Robolectric. Each test taps a calendar day,
 * opens its alarm dialog and adds or edits alarms through the time picker and note field, then
 * checks the list, the calendar icons, the alarm file and the next alarm scheduled in
 * AlarmManager. The default time zone is set in start() and restored in end(), because the helpers
 * work out expected trigger times from Calendar.getInstance(), and one test moves the wall clock
 * by changing the zone. The dialog field holds the alarm dialog last opened by openDay, and
 * list(), note(), close() and setAlarm() all act on it.
 */
package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import calendar.DayClickListener;
import calendar.TvCalendarView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import pelmeria.RalraBex.R;
import pelmeria.RalraBex.RalraBex_Activity;

/** The alarm dialog of a day, the alarm file and the alarm going off, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /**
     * Saved when the test object is made, so end() can restore the JVM-wide default; without that,
     * later tests would run in the changed zone.
     */
    private final TimeZone savedZone = TimeZone.getDefault();
    private RalraBex_Activity activity;
    private Dialog dialog;

    @Before
    public void start() {
        // Wall clock at GMT-12, so a later switch to GMT+14 moves "now" 26 hours on (see alarmGoesOff).
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        // The activity is built after the zone is set, so the calendar and its days follow the
        // GMT−12 clock.
        activity = start.Started.mainScreen();
        activity.calendarView.rootView.findViewById(0x7f080022).performClick(); // the whole month: the next days show whatever the weekday
        idle();
    }

    @After
    public void end() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void alarmsAreListedKeptAndMarked() {
        Calendar a = day(1), b = day(2);
        openDay(a);
        setAlarm(9, 30, "Dentist");
        setAlarm(8, 15, "Gym");
        assertEquals(2, list().getAdapter().getCount());
        // Dentist, added first, is row 0 even though Gym is earlier, so this is the order the
        // alarms were added in.
        assertEquals("Dentist", note(0));
        close();
        openDay(b);
        setAlarm(7, 0, "Train");
        assertEquals(1, list().getAdapter().getCount());
        close();

        // showIcon is set on the cells of the days that have alarms.
        assertTrue(cell(a).showIcon);
        assertTrue(cell(b).showIcon);
        assertFalse(cell(day(0)).showIcon);
        // A new scheduler built on the same file path reads back what the dialogs saved.
        NoteAlarmScheduler restarted = new NoteAlarmScheduler(activity, activity.alarmManager.filePath);
        // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH (counted from 0) and YEAR.
        assertEquals(2, restarted.getAlarmsForDate(a.get(5), a.get(2), a.get(1)).count);
        assertEquals(1, restarted.getAlarmsForDate(b.get(5), b.get(2), b.get(1)).count);
        // Only the earliest of the three alarms is armed. Times are compared in whole minutes,
        // which drops seconds and milliseconds.
        assertEquals(at(a, 8, 15), armed().triggerAtTime / 60000);
    }

    @Test
    public void editChangesTimeAndNote() {
        Calendar a = day(1);
        openDay(a);
        setAlarm(9, 30, "Dentist");
        // Tapping row 0 loads that alarm's time and note into the dialog for editing.
        list().performItemClick(list(), 0, 0);
        TimePicker picker = dialog.findViewById(R.id.alarmTimePicker);
        assertEquals(9, picker.getHour());
        assertEquals("Dentist", ((EditText) dialog.findViewById(R.id.alarmNoteField)).getText().toString());
        setTimeAndNote(11, 45, "Dentist, later");
        dialog.findViewById(R.id.alarmSaveButton).performClick();
        assertEquals(1, list().getAdapter().getCount());
        // Entries take the form day/month/year;hour:minute;note, and the edited entry replaces the
        // old one in the list.
        assertEquals(date(a) + ";11:45;Dentist, later", activity.alarmEntries.get(0));
        assertEquals(at(a, 11, 45), armed().triggerAtTime / 60000);
    }

    @Test
    public void cancelWhileEditingDeletesTheAlarm() {
        Calendar a = day(1);
        openDay(a);
        setAlarm(9, 30, "Dentist");
        setAlarm(10, 0, "Gym");
        list().performItemClick(list(), 0, 0);
        // Cancel while editing deletes the alarm being edited; it does more than drop the edit.
        dialog.findViewById(R.id.alarmCancelButton).performClick();
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("Gym", note(0));
        close();
        // The delete reaches the file: a fresh scheduler counts one entry.
        assertEquals(1, new NoteAlarmScheduler(activity, activity.alarmManager.filePath).alarmList.count);
        assertEquals(at(a, 10, 0), armed().triggerAtTime / 60000);
        list().performItemClick(list(), 0, 0);
        dialog.findViewById(R.id.alarmCancelButton).performClick();
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm()); // the last one deleted: nothing goes off
    }

    @Test
    public void pastTimeIsRefusedWithTheMessage() {
        openDay(day(0));
        // 0:00 today has passed at any later moment of the day, so this save is refused and
        // nothing is listed or armed.
        setAlarm(0, 0, "Too late");
        assertEquals(activity.getString(R.string.alarm_time_passed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list().getAdapter().getCount());
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
    }

    @Test
    public void alarmGoesOffShowsItsNoteAndArmsTheNext() throws Exception {
        Calendar a = day(1), b = day(2);
        openDay(b);
        setAlarm(23, 59, "Train");
        close();
        openDay(a);
        setAlarm(0, 0, "Wake up");
        // Day a at 0:00 is earlier than day b at 23:59, so it is the one armed.
        assertEquals(at(a, 0, 0), armed().triggerAtTime / 60000);
        // it goes off while the alarms dialog is still open

        // 26 hours later on the wall clock: tomorrow 0:00 has passed, the day after's 23:59 not.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
        String sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
        // Registers the default alarm sound with the media player shadow as a 60 000 ms clip, so
        // the ringtone can be prepared and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, android.net.Uri.parse(sound)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        // Fires the armed alarm as if its time had come; the idle() below runs the work it posts.
        shadowOf(alarms()).fireAlarm(armed());
        idle();

        assertTrue(activity.alarmRingtone.isPlaying());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Wake up", ((TextView) shown.findViewById(R.id.alarmActiveNote)).getText().toString());
        // After going off, the next alarm armed is the one still ahead of the moved wall clock:
        // day b at 23:59.
        assertEquals(at(b, 23, 59), armed().triggerAtTime / 60000);
        shown.findViewById(R.id.alarmActiveClose).performClick();
        idle();
        assertFalse(shown.isShowing());
        // Closing the active-alarm dialog stops the ringtone and sets the field to null.
        assertNull(activity.alarmRingtone);
        close(); // the alarms dialog below closes with its own button
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anAlarmWithTheAppClosedStartsItAndGoesOffAboveItsStartUpDialog() throws Exception {
        // With appState null, the receiver acts as if no main screen is running and starts the
        // activity; the test reads that intent back with getNextStartedActivity.
        RalraBex_Activity.appState = null; // no main screen running
        new pelmeria.RalraBex.Receiver.MyAlarm_Receiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("MyAlarm_Nota", "Wake up").putExtra("MyAlarm_Hora", "7:0").putExtra("MyAlarm_Fecha", date(day(0))));
        // The cold activity is built from the started intent, so it receives the alarm's note,
        // time and date extras.
        RalraBex_Activity cold = Robolectric.buildActivity(RalraBex_Activity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The same wait as in start-up elsewhere: up to 500 rounds of 20 ms until the ad adapter
        // exists.
        for (int i = 0; i < 500 && cold.adAdapter == null; i++) {
            Thread.sleep(20);
            idle();
        }
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The alarm dialog is the last dialog shown and the start-up dialog the one before it, so
        // the alarm sits on top.
        Dialog shown = dialogs.get(dialogs.size() - 1), startUp = dialogs.get(dialogs.size() - 2);
        assertEquals("Wake up", ((TextView) shown.findViewById(R.id.alarmActiveNote)).getText().toString());
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // closed with Back
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(shown.isShowing());
        assertTrue(startUp.isShowing());
        // Relies on the start-up dialog's layout: its close button is the last child of the first
        // column inside the content view.
        ViewGroup column = (ViewGroup) ((ViewGroup) ((ViewGroup) startUp.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        TextView closeButton = (TextView) column.getChildAt(column.getChildCount() - 1);
        assertEquals(cold.getString(R.string.ads_close), closeButton.getText().toString());
        closeButton.performClick(); // the start-up dialog closes with its own button
        assertFalse(startUp.isShowing());
    }

    @Test
    public void fileDropsPastAndMalformedEntriesAndKeepsItsLayout() throws Exception {
        Calendar a = day(1);
        File file = new File(activity.getFilesDir(), "alarms_test");
        // The note itself contains a ';' and is still kept whole as one entry.
        String entry = date(a) + ";7:5;Bread; milk";
        Files.write(file.toPath(), ("UltAlarm:1;0;2000;8;0\n1/0/2000;8:0;Old;F:H:NOTA:EXT\njunk;F:H:NOTA:EXT\n"
                + entry + ";F:H:NOTA:EXT\n").getBytes(StandardCharsets.UTF_8));
        // The file has a header line, an alarm in the year 2000, a line with no valid date and one
        // future alarm; only the future alarm is kept.
        NoteAlarmScheduler scheduler = new NoteAlarmScheduler(activity, file.getPath());
        assertEquals(1, scheduler.alarmList.count);
        assertEquals(entry, scheduler.alarmList.get(0));
        scheduler.saveAlarms();
        // saveAlarms rewrites the header with the remaining alarm's day;month;year;hour;minute,
        // with 7 and 5 written unpadded, then writes each entry followed by its trailing field.
        assertEquals("UltAlarm:" + a.get(5) + ";" + a.get(2) + ";" + a.get(1) + ";7;5\n" + entry + ";F:H:NOTA:EXT\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Calendar day(int fromToday) {
        // The current moment moved by fromToday days, read in whatever default zone is set at the
        // time of the call.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return c;
    }

    private static String date(Calendar c) {
        // Uses the same day/month/year form as the alarm file, with the month counted from 0.
        return c.get(5) + "/" + c.get(2) + "/" + c.get(1);
    }

    /** The minute of day c at hour:minute on the current wall clock. */
    private static long at(Calendar c, int hour, int minute) {
        // Built from getInstance, so the result follows the current default zone. set() leaves the
        // milliseconds taken from now; dividing by 60000 drops them, so two calls give the same
        // minute.
        Calendar t = Calendar.getInstance();
        t.set(c.get(1), c.get(2), c.get(5), hour, minute, 0);
        return t.getTimeInMillis() / 60000;
    }

    private AlarmManager alarms() {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    private ShadowAlarmManager.ScheduledAlarm armed() {
        // Returns the alarm due first, or null when nothing is scheduled.
        return shadowOf(alarms()).peekNextScheduledAlarm();
    }

    /** The calendar cell of day c, as its tap listener knows it. */
    private TvCalendarView cell(Calendar c) {
        // Scans every row of the grid and matches a cell by the day, month and year held by its
        // DayClickListener.
        ViewGroup grid = activity.calendarView.daysGrid;
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                View.OnClickListener l = shadowOf(row.getChildAt(i)).getOnClickListener();
                if (l instanceof DayClickListener d && d.day == c.get(5) && d.month == c.get(2) && d.year == c.get(1)) {
                    return (TvCalendarView) row.getChildAt(i);
                }
            }
        }
        // fail() throws, so the return below is never reached.
        fail("no calendar cell for " + date(c));
        return null;
    }

    private void openDay(Calendar c) {
        cell(c).performClick();
        idle();
        // The alarm button acts on the day selected by the tap just before it.
        activity.findViewById(R.id.btAlarm).performClick();
        idle();
        // Kept for the other helpers, which all act on this dialog.
        dialog = ShadowDialog.getLatestDialog();
    }

    private void close() {
        dialog.findViewById(R.id.alarmCloseButton).performClick();
        idle();
    }

    private void setTimeAndNote(int hour, int minute, String note) {
        TimePicker picker = dialog.findViewById(R.id.alarmTimePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        ((EditText) dialog.findViewById(R.id.alarmNoteField)).setText(note);
    }

    private void setAlarm(int hour, int minute, String note) {
        // New, then time and note, then Save. A past time is refused at Save, as
        // pastTimeIsRefusedWithTheMessage shows.
        dialog.findViewById(R.id.alarmNewButton).performClick();
        setTimeAndNote(hour, minute, note);
        dialog.findViewById(R.id.alarmSaveButton).performClick();
    }

    private ListView list() {
        return dialog.findViewById(R.id.alarmList);
    }

    private String note(int row) {
        // Builds the row view straight from the adapter, with no view to reuse, so it reflects the
        // current data.
        View v = list().getAdapter().getView(row, null, list());
        return ((TextView) v.findViewById(R.id.alarmRowNote)).getText().toString();
    }
}
