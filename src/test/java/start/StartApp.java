/*
 * Runs the app under Robolectric as a single test. It resolves the launcher activity from the
 * manifest, drives it to resumed and renders its decor view into a PNG. It then mirrors the app's
 * data directory into the same output folder, which comes from the start.dir system property.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host here (README: "Start the app"): the launcher activity is found through
 * the manifest, created and taken to resumed, and what it shows is saved as target/start/screen.png;
 * the app's data folder is copied to target/start/data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own activities, so a launcher from another
        // package cannot be picked.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        assertTrue("no launcher activity in the manifest", !found.isEmpty());
        // When the manifest declares several launchers the first match is used; setClassName makes
        // the intent explicit and names the same class that is built below.
        launch.setClassName(context, found.get(0).activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling the main looper runs work posted during creation and resume before the screen is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // The qualifiers give a 360x640 dp screen at xhdpi, which is 720x1280 px; the bitmap takes
        // the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("start.dir", "target/start"));
        out.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // The parent of the files directory is the app's data folder, so siblings of files, such
        // as preferences and databases, are copied too.
        Path data = context.getFilesDir().getParentFile().toPath();
        Path copy = new File(out, "data").toPath();
        // Files.walk yields each directory before its contents, so a folder exists before any file
        // in it is copied.
        try (var walk = Files.walk(data)) {
            for (Path p : (Iterable<Path>) walk::iterator) {
                // For example, data/files/a.txt maps to out/data/files/a.txt, and the walk's root
                // relativizes to an empty path, which maps to the copy root itself.
                Path to = copy.resolve(data.relativize(p).toString());
                // REPLACE_EXISTING lets a rerun overwrite files copied by an earlier run.
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        System.out.println("StartApp: " + activity.getClass().getName() + " resumed; screen saved to " + new File(out, "screen.png").getAbsolutePath());
    }
}
