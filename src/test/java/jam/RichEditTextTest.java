/*
 * Robolectric tests for the note editor. Each test builds a fresh editor inside a real activity
 * and changes it through the editor's own span, selection and text methods. The results are
 * checked directly, or after exporting with getHtml and loading that html into a second editor
 * with setHtmlText. The undo tests read and set the editor's history fields (history,
 * historyCursor, historyTail, historySize, historyLocked) by hand. They therefore rely on those
 * fields staying visible to this package and keeping their meaning as a fixed-size buffer with a
 * cursor and a tail.
 */
package jam;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.ImageSpan;

import jam.RichEditText.RichEditText;
import listeners.ImageTapListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The note editor (RichEditText). */
@RunWith(RobolectricTestRunner.class)
public class RichEditTextTest {
    /**
     * A new activity is built before each test by setUp, so editors from one test never share a
     * window with another test.
     */
    private Activity activity;
    /**
     * Set only by the image tap listener; it stays null until that listener fires, which the tap
     * test checks first.
     */
    private String tapped;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call sets a new editor as the activity's content view, replacing the one before. In the
     * round-trip tests the first editor leaves the window but keeps its text for getHtml.
     */
    private RichEditText editor() {
        RichEditText editor = new RichEditText(activity, null);
        activity.setContentView(editor);
        return editor;
    }

    @Test
    public void formattingSurvivesTheHtmlRoundTrip() {
        RichEditText editor = editor();
        // Offsets in this text: "bold" is 0-4, "italic" 5-11, "under" 12-17, "strike" 18-24 and
        // "item" 25-29, with line breaks at 11 and 24.
        editor.setText("bold italic\nunder strike\nitem");
        editor.applyStyleSpan(Typeface.BOLD, 0, 4);
        editor.applyStyleSpan(Typeface.ITALIC, 5, 11);
        editor.underlineRange(12, 17);
        editor.strikeRange(18, 24);
        editor.setSelection(26);
        editor.applyListSpans();

        RichEditText back = editor();
        back.setHtmlText(editor.getHtml());
        // Compared after trim, so whitespace the html conversion adds at the ends does not fail
        // the test.
        assertEquals("bold italic\nunder strike\nitem", back.getText().toString().trim());
        assertTrue(back.hasStyleInRange(Typeface.BOLD, 0, 4));
        // Bold covers only 0-4, and hasStyleInRange needs the style over the whole range, so 0-11
        // is false.
        assertFalse(back.hasStyleInRange(Typeface.BOLD, 0, 11));
        assertTrue(back.hasStyleInRange(Typeface.ITALIC, 5, 11));
        back.setSelection(12, 17);
        // hasFormat reads the current selection, so the selection is moved onto each range before
        // its check.
        assertTrue(back.hasFormat(3));
        back.setSelection(18, 24);
        assertTrue(back.hasFormat(4));
        assertFalse(back.hasFormat(3));
        assertTrue(back.isListLine(2));
        assertFalse(back.isListLine(1));

        back.setHtmlText("<blockquote>quoted</blockquote>");
        assertTrue(back.isQuoteLine(0));
    }

    @Test
    public void clearingKeepsTheFormatOutsideTheRangeAndOnlyOnSelectedLines() {
        RichEditText editor = editor();
        editor.setText("0123456789\nab\ncd");
        editor.applyStyleSpan(Typeface.BOLD, 0, 10);
        // Clearing 4-6 must split the one bold span into 0-4 and 6-10 rather than drop it.
        editor.clearStyleSpans(Typeface.BOLD, 4, 6);
        assertTrue(editor.hasStyleInRange(Typeface.BOLD, 0, 4));
        assertFalse(editor.hasStyleInRange(Typeface.BOLD, 4, 6));
        assertTrue(editor.hasStyleInRange(Typeface.BOLD, 6, 10));

        editor.setSelection(0, editor.length());
        editor.applyListSpans();
        editor.setSelection(12);
        editor.clearBulletLines();
        assertTrue(editor.isListLine(0));
        assertFalse(editor.isListLine(1));
        assertTrue(editor.isListLine(2));
    }

    @Test
    public void styleAtTheCaretNeedsTheStyleOnBothSides() {
        RichEditText editor = editor();
        editor.setText("abcdef");
        editor.applyStyleSpan(Typeface.ITALIC, 0, 3);
        // For an empty range the characters on both sides must carry the style. At 2, characters 1
        // and 2 are italic. At 3, character 3 is not. At 0 there is no character before.
        assertTrue(editor.hasStyleInRange(Typeface.ITALIC, 2, 2));
        assertFalse(editor.hasStyleInRange(Typeface.ITALIC, 3, 3));
        assertFalse(editor.hasStyleInRange(Typeface.ITALIC, 0, 0));
    }

    @Test
    public void mediaStaysInlineThroughTheHtmlRoundTripAndOpensOnTap() {
        RichEditText editor = editor();
        editor.setText("ab");
        // The image goes in at caret 1, between "a" and "b".
        editor.setSelection(1);
        editor.insertImage("/notes/img/photo.jpg");
        String html = editor.getHtml();
        assertTrue(html, html.contains("src=\"/notes/img/photo.jpg\""));

        RichEditText back = editor();
        back.setHtmlText(html);
        Editable text = back.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals("/notes/img/photo.jpg", spans[0].getSource());
        assertTrue(back.getHtml().contains("src=\"/notes/img/photo.jpg\""));

        back.setMyOnListener(new ImageTapListener() {
            @Override
            public void onFileSelected(String path) {
                tapped = path;
            }
        });
        // These fill the position and url tables that notifyImageClicked reads, so they run before
        // any tap.
        back.collectImagePositions();
        back.collectImageUrls();
        int position = text.getSpanStart(spans[0]);
        // Two past the image's start does not count as a tap on it, so tapped must stay null. Only
        // the caret just after the image reports its source.
        back.setSelection(position + 2);
        back.notifyImageClicked();
        assertNull(tapped);
        back.setSelection(position + 1);
        back.notifyImageClicked();
        assertEquals("/notes/img/photo.jpg", tapped);
    }

    @Test
    public void undoHistoryRecordsEachChangeUntilCleared() {
        RichEditText editor = editor();
        // Each text change stores the html. The first entry is the empty state, so two appends
        // give three entries and a cursor at index 2.
        editor.getText().append("a");
        editor.getText().append("b");
        assertEquals(3, editor.history.size());
        assertEquals(2, editor.historyCursor);
        assertFalse(((String) editor.history.getFirst()).contains("a"));
        assertTrue(((String) editor.history.getLast()).contains("ab"));
        editor.getText().replace(1, 2, "b"); // the same html again: no new state
        assertEquals(3, editor.history.size());

        // While locked, changes are not recorded.
        editor.historyLocked = true;
        editor.getText().append("c");
        assertEquals(3, editor.history.size());

        editor.clearUndoHistory();
        assertEquals(0, editor.history.size());
    }

    @Test
    public void historyOverwritesAfterTheCursorAndWrapsWhenFull() {
        RichEditText editor = editor();
        // With room for three states, a, b and c fill the buffer. Moving the cursor to 0 and
        // pushing x writes into slot 1, overwriting b, and the tail becomes 1.
        editor.historySize = 3;
        editor.pushHistory("a");
        editor.pushHistory("b");
        editor.pushHistory("c");
        editor.historyCursor = 0;
        editor.pushHistory("x");
        assertEquals(Arrays.asList("a", "x", "c"), editor.history);
        assertEquals(1, editor.historyTail);

        // With the cursor and tail on the last slot, the next push wraps to slot 0 and overwrites
        // a.
        editor.historyCursor = editor.historyTail = 2;
        editor.pushHistory("d");
        assertEquals(Arrays.asList("d", "x", "c"), editor.history);
        assertEquals(0, editor.historyCursor);
    }
}
