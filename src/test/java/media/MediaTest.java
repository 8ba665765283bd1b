/*
 * End-to-end Robolectric tests for media in a note and for the media viewer. pick drives the
 * attach menu and answers the started picker with a content uri whose registered bytes are the uri
 * text. The viewer helpers build the viewer activity from an intent or from FileCopier's static
 * file list. Time advances only by idling the main looper, so audio and video positions follow the
 * shadow clock and the shadow players, not real playback. Static state in FileCopier and the
 * start.Started helpers is shared between tests.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import alarm.NoteMenuItemClickListener;

import androidx.test.platform.app.InstrumentationRegistry;

import files.FileCopier;
import files.FileTypeDetector;
import jam.RichEditText.RichEditText;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import pelmeria.RalraBex.R;
import pelmeria.RalraBex.RalraBex_Activity;
import pelmeria.RalraBex.Visor.GVisor_Activity;

/** Media in a note (attach menu, pickers, copies) and the media viewer (pages, audio, video). */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Item ids looked up with findItem in the attach popup's menu, so each must equal an item id
     * there.
     */
    static final int IMAGE = 0x7f0800b8, VIDEO = 0x7f0800b9, AUDIO = 0x7f0800b7;

    static void idle() {
        // Runs every task queued on the main looper, so posted work is done before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Attach menu item, then the picker's answer (a content uri with its bytes, or a cancel); the note's html after it. */
    static String pick(RalraBex_Activity a, int item, String type, String uri, int resultCode) {
        a.findViewById(R.id.btAttach).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow popup is never shown on screen, so its click listener is called directly with
        // the chosen item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        ShadowActivity shadow = shadowOf(a);
        // Takes the picker intent the menu item started for a result; the test fails here if the
        // item started nothing.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals(type, picker.getType());
        // The copy made from this uri reads the uri's own text as its bytes, which lets a test
        // compare a copied file with its uri.
        shadowOf(a.getContentResolver()).registerInputStream(Uri.parse(uri), new ByteArrayInputStream(uri.getBytes()));
        // A cancel returns no data intent, as a real picker would.
        shadow.receiveResult(picker, resultCode, resultCode == Activity.RESULT_OK ? new Intent().setData(Uri.parse(uri)) : null);
        idle();
        // Read only after idle, so html changes posted by the result handler are included.
        return ((RichEditText) a.editors.editText).getHtml();
    }

    static ActivityController<GVisor_Activity> viewer(Intent intent) {
        // setup takes the activity through create, start and resume; idle then runs the page and
        // layout work they posted.
        ActivityController<GVisor_Activity> c = Robolectric.buildActivity(GVisor_Activity.class, intent).setup();
        idle();
        return c;
    }

    /** The viewer on a list of files, as the note hands it over (FileCopier's list and the extras). */
    static ActivityController<GVisor_Activity> viewer(int selected, String... paths) {
        // The viewer takes its files from these static fields, so they are set before the activity
        // is built.
        FileCopier.listReady = true;
        FileCopier.filePaths = paths;
        // posSelec is the index of the selected file and nTotalList the number of files.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GVisor_Activity.class)
                .putExtra("posSelec", selected).putExtra("nTotalList", paths.length);
        return viewer(intent);
    }

    static String mediaFile(String name, int durationMs) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Three bytes make the file exist and be non-empty.
        Files.write(f.toPath(), new byte[] {1, 2, 3});
        // A positive duration registers the path with the shadow MediaPlayer so it can prepare
        // with that length. Zero skips this, as for pictures and the video test.
        if (durationMs > 0) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return f.getPath();
    }

    @Test
    public void pickedMediaAppearInTheNoteAndSurviveARestart() throws Exception {
        ActivityController<RalraBex_Activity> c = Robolectric.buildActivity(RalraBex_Activity.class).setup();
        RalraBex_Activity a = c.get();
        String dir = a.getFilesDir().getAbsolutePath();
        pick(a, IMAGE, "image/*", "content://media/picker/0/my photo.png", Activity.RESULT_OK);
        pick(a, IMAGE, "image/*", "content://media/picker/0/anim.gif", Activity.RESULT_OK);
        pick(a, VIDEO, "video/*", "content://media/picker/0/clip.mp4", Activity.RESULT_OK);
        String html = pick(a, AUDIO, "audio/*", "content://media/picker/0/song.mp3", Activity.RESULT_OK);
        // Expected copies: spaces become underscores, the full original name is kept, a type
        // extension is added and each type has its own folder, e.g. "my photo.png" becomes
        // "/Img/my_photo.png.jpg".
        String[] stored = {"/Img/my_photo.png.jpg", "/Gif/anim.gif.gif", "/Video/clip.mp4.mp4", "/Audio/song.mp3.mp3"};
        for (String s : stored) {
            assertTrue(html, html.contains("src=\"" + dir + s + "\""));
            assertTrue(s, new File(dir + s).length() > 0);
        }
        // The copy's bytes are the uri text that pick registered for it, which shows the file
        // really came from the resolver.
        assertEquals("content://media/picker/0/clip.mp4", new String(Files.readAllBytes(new File(dir + stored[2]).toPath())));
        c.pause().stop().destroy();

        // A fresh main screen after destroy must load the saved note with all four paths in it.
        RalraBex_Activity again = start.Started.mainScreen();
        String restored = again.editors.current.getHtml();
        for (String s : stored) assertTrue(restored, restored.contains(dir + s));
    }

    @Test
    public void aCancelledPickerChangesNothing() {
        RalraBex_Activity a = start.Started.mainScreen();
        String before = ((RichEditText) a.editors.editText).getHtml();
        assertEquals(before, pick(a, IMAGE, "image/*", "content://media/picker/0/x.png", Activity.RESULT_CANCELED));
        // A cancel must not even create the image folder.
        assertFalse(new File(a.getFilesDir(), "Img").exists());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures: a finger's place maps to the item under it
    public void tappingMediaInTheNoteOpensTheViewerOnIt() throws Exception {
        // Touch mode makes the taps below act like a finger, not a key press.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger on the screen
        ActivityController<RalraBex_Activity> c = Robolectric.buildActivity(RalraBex_Activity.class).setup();
        RalraBex_Activity a = start.Started.mainScreen(c);
        pick(a, IMAGE, "image/*", "content://media/picker/0/photo.png", Activity.RESULT_OK);
        pick(a, AUDIO, "audio/*", "content://media/picker/0/song.mp3", Activity.RESULT_OK);
        pick(a, VIDEO, "video/*", "content://media/picker/0/clip.mp4", Activity.RESULT_OK);
        // The copy holds only the uri text, so a real 400x300 PNG is written over it for the
        // viewer to decode.
        try (java.io.FileOutputStream png = new java.io.FileOutputStream(a.getFilesDir() + "/Img/photo.png.jpg")) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        c.pause().stop().destroy();
        a = start.Started.mainScreen(); // closed and started again: the caret is back at 0
        RichEditText editor = (RichEditText) a.editors.editText;
        // The editor is drawn once on an offscreen canvas before its image count, positions and
        // urls are read.
        editor.onDraw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertEquals(3, editor.imageSpanCount);
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (int i = 0; i < 3; i++) {
            // The third tap runs after the note menu switches to its view mode, so media must open
            // in both modes.
            if (i == 2) new NoteMenuItemClickListener(a, 0).onMenuItemClick(new RoboMenuItem(0x7f0800ae)); // NOTE -> View
            // Each tap at an image's text position must start one viewer whose "Direc" extra is
            // that image's url.
            start.Started.tap(editor, editor.imagePositions[i]);
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(GVisor_Activity.class.getName(), started.getComponent().getClassName());
            String path = started.getStringExtra("Direc");
            assertEquals(editor.imageUrls[i], path);
            opened.add(path);
            GVisor_Activity v = viewer(started).get();
            // Opened from the note, the viewer shows one file, so the counter reads 1/1.
            assertEquals("1/1", v.counterText.getText().toString());
            assertEquals(new File(path).getName(), v.fileNameText.getText().toString());
            if (path.endsWith("/Audio/song.mp3.mp3")) {
                assertEquals(View.VISIBLE, v.audioControls.getVisibility());
            } else if (path.endsWith("/Video/clip.mp4.mp4")) {
                assertEquals(path, shadowOf(v.videoView).getVideoPath());
                assertEquals(View.VISIBLE, v.videoPanel.getVisibility());
            } else {
                assertTrue(path, path.endsWith("/Img/photo.png.jpg"));
                SubsamplingScaleImageView image = v.viewPager.getChildAt(0).findViewById(R.id.imageView);
                Canvas canvas = new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888));
                // Draws and idles for up to 200 rounds of 10 ms, until the image view has decoded
                // the picture.
                for (int t = 0; t < 200 && !image.isReady(); t++) { image.draw(canvas); Thread.sleep(10); idle(); }
                assertTrue(image.isReady());
                float fit = image.getScale();
                // Zooming to the maximum scale must give a scale above the one that fits the
                // picture to the view.
                image.setScaleAndCenter(image.getMaxScale(), image.getCenter()); // zoomed in
                image.draw(canvas);
                assertTrue(image.getScale() > fit);
                assertEquals(View.GONE, v.audioControls.getVisibility());
            }
        }
        // A set of paths, so three entries means each tap opened a different file.
        assertEquals(3, opened.size());
        // Taps on media must not bring up the soft keyboard.
        assertFalse(shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void audioPlaysPausesSeeksStopsAndGoesOnToTheNextFile() throws Exception {
        start.Started.mainScreen(); // the viewer is opened from the main screen
        // Two audio files: a.mp3 of 10000 ms, selected, and b.mp3 of 8000 ms.
        ActivityController<GVisor_Activity> c = viewer(0, mediaFile("a.mp3", 10000), mediaFile("b.mp3", 8000));
        GVisor_Activity v = c.get();
        assertEquals("1/2", v.counterText.getText().toString());
        SeekBar.OnSeekBarChangeListener seek = shadowOf(v.audioSeekBar).getOnSeekBarChangeListener();
        v.findViewById(R.id.btPlayMp).performClick();
        assertTrue(v.audioPlayer.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // 2000 ms of a 10000 ms file gives 20, so this seek bar runs as a percentage of the
        // duration.
        assertEquals(20, v.audioSeekBar.getProgress());
        v.findViewById(R.id.btPlayMp).performClick(); // pause
        assertFalse(v.audioPlayer.mediaPlayer.isPlaying());
        v.findViewById(R.id.btPlayMp).performClick(); // goes on from the pause point
        assertTrue(v.audioPlayer.mediaPlayer.getCurrentPosition() >= 2000);
        // Progress 50 seeks to 50% of 10000 ms, which is 5000 ms.
        seek.onProgressChanged(v.audioSeekBar, 50, true);
        idle();
        assertEquals(5000, v.audioPlayer.mediaPlayer.getCurrentPosition());
        v.findViewById(R.id.btPlayMp).performClick(); // pause, then a seek starts it there
        // While paused, a seek to 30% (3000 ms) also starts playback.
        seek.onProgressChanged(v.audioSeekBar, 30, true);
        idle();
        assertTrue(v.audioPlayer.mediaPlayer.isPlaying());
        assertEquals(3000, v.audioPlayer.mediaPlayer.getCurrentPosition());
        v.findViewById(R.id.btStopMp).performClick();
        assertFalse(v.audioPlayer.mediaPlayer.isPlaying());
        // Stop resets the seek bar to 0.
        assertEquals(0, v.audioSeekBar.getProgress());
        v = c.recreate().get(); // a rotation with the audio stopped: it stays stopped
        idle();
        assertFalse(v.audioPlayer.mediaPlayer.isPlaying());

        v.findViewById(R.id.btPlayMp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After 1000 ms of play, the new activity must be playing at that same position.
        v = c.recreate().get(); // e.g. a rotation: the audio goes on where it was
        idle();
        assertTrue(v.audioPlayer.mediaPlayer.isPlaying());
        assertEquals(1000, v.audioPlayer.mediaPlayer.getCurrentPosition());
        MediaPlayer first = v.audioPlayer.mediaPlayer;
        // 1000 + 9500 ms passes a.mp3's 10000 ms end. Completion moves the pager to b.mp3, starts
        // it, and releases the first player (state END).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500)); // a.mp3 ends
        v.viewPager.requestLayout(); // a later layout of the pager keeps the next file
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("2/2", v.counterText.getText().toString());
        assertEquals("b.mp3", v.fileNameText.getText().toString());
        assertTrue(v.audioPlayer.mediaPlayer.isPlaying());
        assertEquals(v.audioPlayer.currentPath, v.fileList.get(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState()); // a.mp3's player is released
        // Leaving the screen pauses the player without a reset, so the saved position is where
        // play resumes.
        c.pause().stop(); // Home: the audio stops where it is
        assertFalse(v.audioPlayer.mediaPlayer.isPlaying());
        int left = v.audioPlayer.mediaPlayer.getCurrentPosition();
        c.start().resume();
        v.findViewById(R.id.btPlayMp).performClick(); // back in the viewer: it plays on from there
        assertTrue(v.audioPlayer.mediaPlayer.isPlaying());
        assertEquals(left, v.audioPlayer.mediaPlayer.getCurrentPosition());

        // A 1000 ms track followed by a picture: when the track ends the viewer moves to the
        // picture and no player keeps sounding.
        v = viewer(0, mediaFile("short.mp3", 1000), mediaFile("next.png", 0)).get();
        v.findViewById(R.id.btPlayMp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // it ends and the picture comes next: no sound goes on
        assertEquals("2/2", v.counterText.getText().toString());
        assertFalse(v.audioPlayer.mediaPlayer.isPlaying());
    }

    @Test
    public void videoPlaysPausesSeeksStopsAndKeepsItsPlaceThroughARecreation() throws Exception {
        ActivityController<GVisor_Activity> c = viewer(0, mediaFile("clip.mp4", 0));
        GVisor_Activity v = c.get();
        assertEquals(View.VISIBLE, v.videoPanel.getVisibility());
        assertEquals(v.fileList.get(0), shadowOf(v.videoView).getVideoPath());
        v.findViewById(R.id.btPlayVideo).performClick();
        assertTrue(v.videoView.isPlaying());
        assertEquals(View.GONE, v.viewPager.getVisibility());
        // The shadow video view does not prepare by itself, so its duration is set and onPrepared
        // fired by hand. The posted update then sets the bar.
        shadowOf(v.videoView).setDuration(9000);
        shadowOf(v.videoView).getOnPreparedListener().onPrepared(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // This bar's maximum is the duration in milliseconds, unlike the audio bar's percentage.
        assertEquals(9000, v.videoSeekBar.getMax());
        assertEquals(View.VISIBLE, v.videoSeekBar.getVisibility());
        // Video progress is in milliseconds, so 4000 seeks straight to 4000 ms.
        shadowOf(v.videoSeekBar).getOnSeekBarChangeListener().onProgressChanged(v.videoSeekBar, 4000, true);
        assertEquals(4000, v.videoView.getCurrentPosition());
        v.findViewById(R.id.btPlayVideo).performClick(); // pause
        assertFalse(v.videoView.isPlaying());
        v.findViewById(R.id.btPlayVideo).performClick(); // on from the pause point
        assertTrue(v.videoView.isPlaying());
        assertEquals(4000, v.videoView.getCurrentPosition());
        v = c.recreate().get(); // e.g. a rotation: the video goes on where it was
        idle();
        assertTrue(v.videoView.isPlaying());
        assertEquals(4000, v.videoView.getCurrentPosition());
        // Stop hides the video and brings the pages back.
        v.findViewById(R.id.btStopVideo).performClick();
        assertFalse(v.videoView.isPlaying());
        assertEquals(View.GONE, v.videoView.getVisibility());
        assertEquals(View.VISIBLE, v.viewPager.getVisibility());
        v.findViewById(R.id.btPlayVideo).performClick();
        shadowOf(v.videoSeekBar).getOnSeekBarChangeListener().onProgressChanged(v.videoSeekBar, 3000, true);
        v.findViewById(R.id.btPlayVideo).performClick(); // pause
        v.findViewById(R.id.btPlayVideo).performClick(); // on again
        v.findViewById(R.id.btStopVideo).performClick();
        v.findViewById(R.id.btPlayVideo).performClick(); // after a stop it starts again, and the video fails: back to the pages
        // After a stop, play starts again from 0 ms with the pages hidden.
        assertEquals(0, v.videoView.getCurrentPosition());
        assertEquals(View.GONE, v.viewPager.getVisibility());
        // The error is fired by hand. The looper is then idled 400 ms for the viewer to hide the
        // video and show the pages again.
        shadowOf(v.videoView).getOnErrorListener().onError(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, v.videoView.getVisibility());
        assertEquals(View.VISIBLE, v.viewPager.getVisibility());
    }

    @Test
    public void fileTypeRules() {
        // Names and expected codes are paired by index; "12" and "abc" have no extension.
        String[] names = {"12", "abc", "a.xyz", "a.txt", "a.doc", "a.JPG", "a.webp", "a.mp3", "a.flac", "a.mp4", "a.flv", "a.zip", "a.html"};
        int[] types = {1, 2, 0, 3, 5, 6, 11, 12, 17, 18, 25, 26, 29};
        for (int i = 0; i < names.length; i++) assertEquals(names[i], types[i], FileTypeDetector.detectType(names[i]));
        // the viewer drops names that are no files (types 1, 2) and keeps its selection on the same file
        GVisor_Activity v = viewer(3, "/x/1", "/x/a.jpg", "/x/notes", "/x/b.mp3").get();
        // Of the four names, "/x/1" and "/x/notes" are dropped. Selected index 3 (b.mp3) becomes
        // index 1 of 2, shown as 2/2.
        assertEquals(2, v.fileList.count);
        assertEquals("2/2", v.counterText.getText().toString());
        assertEquals("b.mp3", v.fileNameText.getText().toString());
        // Moving the pager by code must update the counter and the name as a swipe would.
        v.viewPager.setCurrentItem(0); // a swipe: the counter and the name follow the page
        assertEquals("1/2", v.counterText.getText().toString());
        assertEquals("a.jpg", v.fileNameText.getText().toString());
    }
}
