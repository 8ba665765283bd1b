package files;

import com.bumptech.glide.module.AppGlideModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies picked content into the note's folders, and holds the file list handed to the viewer. */
public class FileCopier extends AppGlideModule {
    public static boolean listReady;
    public static String[] filePaths;

    /** Writes the stream to folder/fileName, creating the folder; true once written. */
    public static boolean copy(InputStream in, String folder, String fileName) throws IOException {
        new File(folder).mkdirs();
        try (InputStream source = in; OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = source.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return true;
    }
}
