package files;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Uris of the app's files for other apps: through the app's FileProvider, or a plain file uri for a file outside its folders. */
public final class FileUris {
    public static Uri getUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
