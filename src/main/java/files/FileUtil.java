package files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Text file helpers (also named fileio.FileUtil and storage.FileUtil). */
public final class FileUtil {
    /** Instances carry no state; the kind is only a tag given by callers (AppServices, PromoState). */
    public FileUtil(int kind) {}

    /** Creates the file, and its folders, if missing. */
    public static boolean createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        return file.createNewFile();
    }

    /** Writes text as UTF-8, appending or replacing the file's content. */
    public static void writeText(String text, File file, boolean append) throws IOException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            w.write(text);
        }
    }

    /** Copies the file's bytes over the target; true once written. */
    public boolean copy(File from, File to) throws IOException {
        try (FileInputStream in = new FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return true;
    }

    /** Reads at most maxChars characters of the UTF-8 file from its start. */
    public static String readText(File file, int maxChars) throws IOException {
        char[] buf = new char[Math.max(0, maxChars)];
        int n = 0, r;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            while (n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0) n += r;
        }
        return new String(buf, 0, n);
    }
}
