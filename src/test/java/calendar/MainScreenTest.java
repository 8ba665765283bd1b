/*
 * Drives the calendar's main activity through Robolectric the way a user would, and checks the
 * grid, the labels, the editors and the note and style files left in the app's files directory.
 * Users tap grid cells, type in the current editor, press the month arrows and the expand button,
 * use the note menu and swipe the note pager. A day's cell is found by the date held in its click
 * listener, not by its position in the grid. Much of the screen's work is posted to the main
 * looper, so each start idles it before any assertion. The restart tests open a second activity
 * over the same files directory, so it reads what the first one saved.
 */
package calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import alarm.CalendarView;
import alarm.NoteMenuItemClickListener;

import androidx.test.platform.app.InstrumentationRegistry;

import jam.VistaDeslizante.VistaDeslizante;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import pelmeria.RalraBex.R;
import pelmeria.RalraBex.RalraBex_Activity;

/** The main screen: the month grid, a note for each day and its style, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** The month names' strings, January first. */
    private static final int[] MONTH_NAMES = {2131820610, 2131820612, 2131821178, 2131820544, 2131821179, 2131821173, 2131821172,
            2131820550, 2131821188, 2131821185, 2131821184, 2131820605};
    /**
     * Read once per test instance, so every expectation follows the real current date; month is
     * zero-based, 0 for January, as Calendar gives it.
     */
    private final Calendar today = Calendar.getInstance();
    private final int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH);

    /**
     * The looper is idled before returning so the posted work that builds the grid and the editors
     * has run when a test looks at them.
     */
    private static RalraBex_Activity start() {
        RalraBex_Activity a = start.Started.mainScreen();
        idle();
        return a;
    }

    /**
     * Runs the tasks now due on the paused main looper, including work the screen posted during a
     * click or a start.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** The grid cell of a date (month zero-based), found through its DayClickListener. */
    private static TvCalendarView cell(RalraBex_Activity a, int day, int month, int year) {
        // Visits every row (six with the whole month shown, one when folded to a week) and every
        // cell, and compares the listener's day, month and year; a date not on display gives null,
        // which the folded-week test relies on.
        ViewGroup grid = a.calendarView.daysGrid;
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                // Every grid child is taken to carry a DayClickListener; one without a listener
                // would leave l null and end the scan with a NullPointerException.
                DayClickListener l = (DayClickListener) shadowOf(row.getChildAt(c)).getOnClickListener();
                if (l.day == day && l.month == month && l.year == year) return (TvCalendarView) row.getChildAt(c);
            }
        }
        return null;
    }

    private File noteFile(RalraBex_Activity a, int day) {
        // The file name has the month one-based: day 10 of zero-based month 2 gives
        // CalendarNotes/CN_10-3-<year>.
        return new File(a.getFilesDir(), "CalendarNotes/CN_" + day + "-" + (month + 1) + "-" + year);
    }

    /**
     * Tapping the cell selects the day and loads its note into the current editor, and the text is
     * then set there. Nothing is saved here: the restart test shows the note reaching its file
     * only when another day is tapped or the activity closes.
     */
    private void write(RalraBex_Activity a, int day, String text) {
        cell(a, day, month, year).performClick();
        a.editors.current.setText(text);
    }

    /**
     * The title is the month name, a newline, then the year, and the full month view starts with
     * six rows.
     */
    @Test
    public void startsOnTheCurrentMonthWithTodayMarkedAndTheEditor() {
        RalraBex_Activity a = start();
        CalendarView cv = a.calendarView;
        String title = cv.monthTitle.getText().toString();
        assertTrue(title, title.endsWith("\n" + year));
        assertEquals(a.getString(MONTH_NAMES[month]), title.substring(0, title.indexOf('\n')));
        assertEquals(6, cv.daysGrid.getChildCount());
        TvCalendarView t = cell(a, today.get(Calendar.DAY_OF_MONTH), month, year);
        // Today's cell is both selected and painted with the colour resource that todayCells also
        // counts.
        assertTrue(t.selected);
        assertEquals(a.getColor(2131034161), ((android.graphics.drawable.ColorDrawable) t.getBackground()).getColor());
        assertTrue(a.editors.current.isShown());
        // At start the current editor is the same object as editText.
        assertEquals(a.editors.current, a.editors.editText);
        // Monday first by default, Sunday first on request.
        ViewGroup names = (ViewGroup) cv.weekNamesRow.getChildAt(0);
        assertEquals("Mo", ((TvCalendarView) names.getChildAt(0)).getText().toString());
        // firstDayOfWeek 0 puts Sunday in the first column; the week-name row is rebuilt by
        // refreshWeekNames and read again afterwards.
        cv.firstDayOfWeek = 0;
        cv.refreshWeekNames();
        names = (ViewGroup) cv.weekNamesRow.getChildAt(0);
        assertEquals("Su", ((TvCalendarView) names.getChildAt(0)).getText().toString());
        assertEquals("Mo", ((TvCalendarView) names.getChildAt(1)).getText().toString());
    }

    /**
     * Two notes are left in different states when the app closes: the first was saved when the
     * second day was tapped, and the second was still in the editor.
     */
    @Test
    public void notesOfTwoDaysComeBackAfterARestart() throws Exception {
        // The test builds and sets up the controller itself so that it can close the activity
        // later; mainScreen is given this controller.
        ActivityController<RalraBex_Activity> closed = Robolectric.buildActivity(RalraBex_Activity.class).setup();
        RalraBex_Activity a = start.Started.mainScreen(closed);
        View expand = a.calendarView.rootView.findViewById(0x7f080022);
        expand.performClick(); // the month stays open while the style options show
        write(a, 10, "first note");
        write(a, 20, "second note");
        closed.pause().stop().destroy(); // the app closed with the second note still in the editor
        // Both files are checked only after the close: day 10's was written when day 20 was
        // tapped, and day 20's when the activity went down.
        assertTrue(noteFile(a, 10).isFile());
        assertTrue(noteFile(a, 20).isFile());

        // A fresh activity over the same files directory has to find both notes from disk alone.
        RalraBex_Activity b = start();
        b.calendarView.rootView.findViewById(0x7f080022).performClick();
        // active marks a day that has a saved note; day 11 has none.
        assertTrue(cell(b, 10, month, year).active);
        assertTrue(cell(b, 20, month, year).active);
        assertFalse(cell(b, 11, month, year).active);
        cell(b, 10, month, year).performClick();
        assertEquals("first note", b.editors.current.getText().toString().trim());
        Calendar c = Calendar.getInstance();
        c.set(year, month, 10);
        // The array is indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
        // Saturday, so slot 0 is never read; the label must show the 10th's weekday.
        assertEquals(b.getString(new int[]{0, 2131820607, 2131821175, 2131821177, 2131821183, 2131821171, 2131821211, 2131821187}[c.get(Calendar.DAY_OF_WEEK)]),
                b.monthLabel.getText().toString());
        // The formatter is handed the zero-based month: for the third month the text is
        // "10/2/<year>".
        assertEquals(files.FileTypeDetector.format("10/" + month + "/" + year, b.calendarFormat), b.dateLabel.getText().toString());
        // The days either side sit in the pager's side pages.
        assertEquals("", b.editors.previous.getText().toString());
        // With day 19 selected, day 20's saved note sits in the next page's editor.
        cell(b, 19, month, year).performClick();
        assertEquals("second note", b.editors.next.getText().toString().trim());
    }

    /**
     * The back and forward buttons change initialMonth and displayYear across year ends, and a
     * tapped day folds the grid or leaves it whole depending on the options bar.
     */
    @Test
    public void monthNavigationAndTheWeekRow() {
        RalraBex_Activity a = start();
        CalendarView cv = a.calendarView;
        cv.rootView.findViewById(0x7f080035).performClick();
        // (month + 11) % 12 steps back with a wrap: month 0 gives 11, and the year then drops by
        // one.
        assertEquals((month + 11) % 12, cv.initialMonth);
        assertEquals(month == 0 ? year - 1 : year, cv.displayYear);
        // Two steps forward after one step back leave the grid one month ahead of the start.
        cv.rootView.findViewById(0x7f080036).performClick();
        cv.rootView.findViewById(0x7f080036).performClick();
        assertEquals((month + 1) % 12, cv.initialMonth);
        assertEquals(month == 11 ? year + 1 : year, cv.displayYear);
        // December steps on to January of the next year.
        cv.initialMonth = 11;
        cv.displayYear = 2030;
        cv.rootView.findViewById(0x7f080036).performClick();
        assertEquals(0, cv.initialMonth);
        // The title comes from the new month and year: 11 in 2030 steps to 0 in 2031.
        assertEquals("January\n2031", cv.monthTitle.getText().toString());

        // A day tapped while the options are hidden folds the grid to that day's week.
        cell(a, 1, 0, 2031).performClick();
        // A single row remains, and the tapped day stays selected in it.
        assertEquals(1, cv.daysGrid.getChildCount());
        assertTrue(cell(a, 1, 0, 2031).selected);
        // The expand button shows the month with the style options, and folds it again.
        View expand = cv.rootView.findViewById(0x7f080022);
        expand.performClick();
        assertEquals(6, cv.daysGrid.getChildCount());
        assertEquals(View.VISIBLE, cv.optionsBar.getVisibility());
        cell(a, 2, 0, 2031).performClick();
        assertEquals(6, cv.daysGrid.getChildCount());
        expand.performClick();
        assertEquals(1, cv.daysGrid.getChildCount());
        assertEquals(View.GONE, cv.optionsBar.getVisibility());
    }

    /**
     * With the grid folded to one week, back and forward move by seven days, and the month and
     * year follow the week across month and year ends.
     */
    @Test
    public void aFoldedWeekStepsSevenDaysAcrossMonthEnds() {
        RalraBex_Activity a = start();
        CalendarView cv = a.calendarView;
        View back = cv.rootView.findViewById(0x7f080035), next = cv.rootView.findViewById(0x7f080036);
        // Each row holds the start day, month and year, then the direction (1 forward, 0 back),
        // then the day, month and year reached. Day 3 of month 0 in 2031 going back reaches day 27
        // of month 11 in 2030. Day 29 of month 0 going forward reaches day 5 of month 1. Day 22 of
        // month 1 in 2028 going forward reaches day 29, a leap day.
        int[][] steps = {{3, 0, 2031, 0, 27, 11, 2030}, {29, 0, 2031, 1, 5, 1, 2031}, {22, 1, 2028, 1, 29, 1, 2028}}; // day, month, year, forward, and the day reached
        for (int[] s : steps) {
            cv.displayYear = s[2];
            cv.initialMonth = s[1];
            cv.initialDay = s[0];
            // The grid is rebuilt from the fields just set, so the start day's cell exists before
            // it is searched for.
            cv.refreshCalendar();
            cell(a, s[0], s[1], s[2]).performClick(); // folds the grid to that day's week
            (s[3] == 1 ? next : back).performClick();
            assertEquals(1, cv.daysGrid.getChildCount());
            // A non-null cell shows the reached date is inside the one folded row.
            assertTrue(s[4] + "/" + s[5], cell(a, s[4], s[5], s[6]) != null);
            assertEquals(s[5], cv.initialMonth);
            assertEquals(s[6], cv.displayYear);
        }
        // The last step leaves the title on the month and year it reached.
        assertEquals("February\n2028", cv.monthTitle.getText().toString());
    }

    @Test
    public void todayIsMarkedOnlyInItsOwnYear() {
        RalraBex_Activity a = start();
        android.util.DisplayMetrics screen = a.getResources().getDisplayMetrics();
        // A second CalendarView is built over its own notes folder for the previous year;
        // CalendarNotes takes the month one-based, while displayYear reads back as year - 1.
        CalendarView cv = new CalendarView(a, a, new CalendarNotes(year - 1, month + 1, 1, a.getFilesDir() + "/other"), screen.density, screen.widthPixels, screen.heightPixels);
        assertEquals(year - 1, cv.displayYear);
        // No cell carries today's colour while the view shows a different year, even though the
        // month number matches.
        assertEquals(0, todayCells(a, cv));
        // Twelve forward steps reach the same month in the current year, where exactly one cell is
        // marked.
        for (int i = 0; i < 12; i++) cv.rootView.findViewById(0x7f080036).performClick();
        assertEquals(1, todayCells(a, cv));
    }

    /** How many cells of the grid show today's background. */
    private static int todayCells(RalraBex_Activity a, CalendarView cv) {
        // Counts only cells whose background is a ColorDrawable of today's colour; any other
        // drawable, or none, is skipped.
        int n = 0;
        for (int r = 0; r < cv.daysGrid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) cv.daysGrid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                android.graphics.drawable.Drawable d = row.getChildAt(c).getBackground();
                if (d instanceof android.graphics.drawable.ColorDrawable && ((android.graphics.drawable.ColorDrawable) d).getColor() == a.getColor(2131034161)) n++;
            }
        }
        return n;
    }

    /**
     * The style written for a day goes into CalendarNotes/CalendarNotes, and a new activity reads
     * it back into the cell's codes.
     */
    @Test
    public void colourAndShapeOfADaySurviveARestart() throws Exception {
        RalraBex_Activity a = start();
        a.calendarView.rootView.findViewById(0x7f080022).performClick();
        write(a, 12, "styled");
        // The options bar holds the colour buttons first and the shape buttons second; a button's
        // index gives the code letter, so index 4 is 'E'.
        ViewGroup colours = (ViewGroup) a.calendarView.optionsBar.getChildAt(0), shapes = (ViewGroup) a.calendarView.optionsBar.getChildAt(1);
        colours.getChildAt(4).performClick(); // orange, code 4 -> 'E'
        shapes.getChildAt(3).performClick(); // pentagonal star, code 3 -> 'D'
        assertTrue(((TvCalendarView) colours.getChildAt(4)).selected);
        // Only the tapped colour is selected; the ninth button is checked as one that stays off.
        assertFalse(((TvCalendarView) colours.getChildAt(8)).selected);
        TvCalendarView c = cell(a, 12, month, year);
        assertEquals('E', c.colorCode);
        assertEquals('D', c.shapeCode);
        String styles = new String(Files.readAllBytes(new File(a.getFilesDir(), "CalendarNotes/CalendarNotes").toPath()), StandardCharsets.UTF_8);
        // The format is a version header line, then ';' year, '[' one-based month, '(' day '/'
        // colour '-' shape ')' and ']': day 12 of zero-based month 4 gives ";<year>[5(12/E-D)]".
        assertEquals("CalendarNotes_v2 \n;" + year + "[" + (month + 1) + "(12/E-D)]", styles);

        RalraBex_Activity b = start();
        // The colour appears in the new activity's data without any main-looper work, so the test
        // polls at most 100 times, 20 ms apart (two seconds in all). It then waits once more and
        // idles, so the grid update posted to the main looper has run before the cell is read.
        for (int i = 0; i < 100 && b.calendarData.getCellColor(year, month + 1, 12) == null; i++) Thread.sleep(20);
        Thread.sleep(50);
        idle();
        c = cell(b, 12, month, year);
        assertTrue(c.active);
        assertEquals('E', c.colorCode);
        assertEquals('D', c.shapeCode);
    }

    @Test
    public void anEmptiedNoteLeavesNoFile() {
        RalraBex_Activity a = start();
        write(a, 15, "to delete");
        // The note is saved first so the file exists before the menu acts on it.
        a.saveChanges(0);
        assertTrue(noteFile(a, 15).isFile());
        // A listener is built by hand with the activity and 0; each RoboMenuItem stands for one
        // item of the note menu.
        NoteMenuItemClickListener menu = new NoteMenuItemClickListener(a, 0);
        // Cancel keeps the note, delete empties it and removes its file and mark.
        menu.onMenuItemClick(new RoboMenuItem(0x7f0800af));
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteCancel).performClick();
        // Cancel closes the dialog and clears currentDialog, and the file stays.
        assertNull(a.currentDialog);
        assertTrue(noteFile(a, 15).isFile());
        menu.onMenuItemClick(new RoboMenuItem(0x7f0800af));
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteConfirm).performClick();
        // Confirming removes the file, empties the editor and clears the cell's active mark
        // together.
        assertFalse(noteFile(a, 15).exists());
        assertEquals("", a.editors.current.getText().toString());
        assertFalse(cell(a, 15, month, year).active);
        // Viewing (no keyboard) and editing again from the same menu.
        menu.onMenuItemClick(new RoboMenuItem(0x7f0800ae));
        // View mode turns off the soft keyboard on focus, and edit mode turns it back on.
        assertFalse(a.editors.current.getShowSoftInputOnFocus());
        menu.onMenuItemClick(new RoboMenuItem(0x7f0800ad));
        assertTrue(a.editors.current.getShowSoftInputOnFocus());
    }

    /**
     * Tapping the note at a character offset focuses the editor and puts the caret there, and Open
     * from the menu keeps the focus.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures: a finger's place maps to the character under it
    public void aTapOnTheNoteGivesItTheFocusAndTheCaretWhereTheFingerWas() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger on the screen
        RalraBex_Activity a = start();
        a.editors.current.setText("first line\nsecond line");
        // "first line" is 10 characters plus the newline, so offset 14 lies 3 characters into
        // "second line".
        start.Started.tap(a.editors.current, 14);
        assertTrue(a.editors.current.isFocused());
        assertEquals(14, a.editors.current.getSelectionStart());
        new NoteMenuItemClickListener(a, 0).onMenuItemClick(new RoboMenuItem(0x7f0800b0)); // NOTE -> Open
        assertTrue(a.editors.current.isFocused());
    }

    /**
     * A swipe across the focused note saves it, moves the selected day by one and refills the
     * three pager editors; at a month's last day it crosses into the next month.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void swipingAcrossTheFocusedNoteMovesTheDayAndSavesTheNoteLeftBehind() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        RalraBex_Activity a = start();
        a.calendarView.rootView.findViewById(0x7f080022).performClick(); // the whole month shows
        write(a, 5, "left behind");
        VistaDeslizante pager = a.findViewById(R.id.notePager);
        assertTrue(a.editors.current.isFocused());
        // The sign gives the direction, and the length is 576 px of a 720 px screen (360 dp at
        // xhdpi's density of 2).
        start.Started.swipe(pager, -576); // right to left: the next day
        assertEquals(6, a.calendarView.selectedDay);
        // The selected day moves in the calendar view and in the notes data alike.
        assertEquals(6, a.calendarData.day);
        assertTrue(cell(a, 6, month, year).selected);
        assertEquals(files.FileTypeDetector.format("6/" + month + "/" + year, a.calendarFormat), a.dateLabel.getText().toString());
        // The note left behind is saved by the swipe itself, not by a tap on another day.
        assertTrue(noteFile(a, 5).isFile());
        assertEquals("", a.editors.current.getText().toString());
        assertEquals("left behind", a.editors.previous.getText().toString().trim());
        // After each swipe the pager refocuses its middle window (index 1) and scrolls back by one
        // page width, so the middle editor shows the new day.
        assertEquals(1, pager.getVentActFoco());
        assertEquals(pager.getWidth(), pager.getScrollX());
        start.Started.swipe(pager, 576); // left to right: back a day
        assertEquals(5, a.calendarView.selectedDay);
        assertEquals("left behind", a.editors.current.getText().toString().trim());
        assertEquals(pager.getWidth(), pager.getScrollX());
        start.Started.tap(a.editors.current, 5); // a tap after a swipe still puts the caret under the finger
        assertEquals(5, a.editors.current.getSelectionStart());
        // A long press's drag across the note selects text and leaves the day as it is.
        start.Started.longPressDrag(a.editors.current, 1, 300);
        // The drag selects the whole text from 0 to its length, and the selected day stays 5.
        assertEquals(0, a.editors.current.getSelectionStart());
        assertEquals("left behind".length(), a.editors.current.getSelectionEnd());
        assertEquals(5, a.calendarView.selectedDay);
        // Past the month's last day: the next month's 1st and its title.
        cell(a, today.getActualMaximum(Calendar.DAY_OF_MONTH), month, year).performClick();
        start.Started.swipe(pager, -576);
        assertEquals(1, a.calendarView.selectedDay);
        assertEquals((month + 1) % 12, a.calendarView.selectedMonth);
        // getActualMaximum gives the current month's last day, so one swipe forward lands on the
        // 1st of the next month. From month 11 the year also moves on, and both the title and the
        // selected cell follow.
        assertEquals(a.getString(MONTH_NAMES[(month + 1) % 12]) + "\n" + (month == 11 ? year + 1 : year),
                a.calendarView.monthTitle.getText().toString());
        assertTrue(cell(a, 1, (month + 1) % 12, month == 11 ? year + 1 : year).selected);
    }

    /**
     * parseConfig, toConfigString and loadConfig together: the range rules, the output format and
     * the return codes for a missing file, an old file and a header-only file.
     */
    @Test
    public void stylesFileRules() throws Exception {
        RalraBex_Activity a = start();
        CalendarNotes n = a.calendarData;
        // First key the year (> 0), second the month (0-12), third the day (1-31); out of range is dropped.
        n.parseConfig(";2024[3(5/B-C)];2024[13(6/B-C)];0[3(7/B-C)];2024[4(32/A-A)]");
        assertEquals("B", n.getCellColor(2024, 3, 5));
        assertEquals("C", n.getCellFormat(2024, 3, 5));
        // The entries with month 13 and year 0 leave no note, and a day of 32 leaves none either.
        assertNull(n.store.getNote(2024, 13, 6));
        assertNull(n.store.getNote(0, 3, 7));
        assertFalse(n.store.hasNote(2024, 4, 32));
        // Only the kept entry is written back, in the same format it was read in.
        assertEquals(";2024[3(5/B-C)]", n.toConfigString());
        n.parseConfig(";2024[13(6/L-Z)];2024[3(7/A-A)]"); // a dropped element's style stays out of the next one
        assertEquals("A", n.getCellColor(2024, 3, 7));
        assertEquals("A", n.getCellFormat(2024, 3, 7));
        n.store.removeNote(2024, 3, 7);
        n.setCellStyle(2024, 3, 6, "L", "Z");
        // Days of one month share a single bracket, joined by commas: day 5 and then day 6.
        assertEquals(";2024[3(5/B-C,6/L-Z)]", n.toConfigString());
        n.store.removeNote(2024, 3, 5);
        n.store.removeNote(2024, 3, 6);
        // With no entries left, the output is empty, with no ';' and no header.
        assertEquals("", n.toConfigString());

        File dir = new File(a.getFilesDir(), "rules");
        dir.mkdirs();
        File f = new File(dir, "CalendarNotes");
        // A missing file returns -2.
        assertEquals(-2, n.loadConfig(f));
        Files.write(f.toPath(), "old file".getBytes(StandardCharsets.UTF_8));
        // A file without the version header returns -21, and the file is rewritten to hold only
        // the header.
        assertEquals(-21, n.loadConfig(f));
        assertEquals("CalendarNotes_v2 \n", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        // The header alone returns -3.
        assertEquals(-3, n.loadConfig(f));
        Files.write(f.toPath(), "CalendarNotes_v2 \n;2025[1(2/C-D)]".getBytes(StandardCharsets.UTF_8));
        // The header with one entry returns 3, and the entry is loaded.
        assertEquals(3, n.loadConfig(f));
        assertEquals("C", n.getCellColor(2025, 1, 2));
    }
}
