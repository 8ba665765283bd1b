package files;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** File-type codes of a name (also named util/check/strings.FileTypeDetector and media.MediaTypes), and the text helpers that share the class. */
public class FileTypeDetector {
    // index = type code: 3-5 documents, 6-11 images, 12-17 audio, 18-25 video, 26-29 other files
    static final String[] EXTENSIONS = {"", "", "", "txt", "pdf", "doc", "jpg", "jpeg", "gif", "png", "bmp", "webp",
            "mp3", "wav", "ogg", "m4a", "aac", "flac", "mp4", "3gp", "mkv", "webm", "avi", "mov", "wmv", "flv", "zip", "rar", "apk", "html"};
    static final String[] DATE_FORMATS = {"dd/MM/yyyy", "MM/dd/yyyy", "yyyy/MM/dd", "dd MMM yyyy"};

    /** 1: digits only; 2: no extension; 3-29: a known extension; 0: any other extension. */
    public static int detectType(String name) {
        if (name.matches("[0-9]+")) return 1;
        int dot = name.lastIndexOf('.');
        if (dot < 0) return 2;
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (int i = 3; i < EXTENSIONS.length; i++) if (EXTENSIONS[i].equals(ext)) return i;
        return 0;
    }

    /** A date "day/month/year" (month zero-based, as CalendarView gives it) in the chosen date format 0-3. */
    public static String format(String date, int dateFormat) {
        String[] p = date.split("/");
        Calendar c = Calendar.getInstance();
        c.set(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
        return new SimpleDateFormat(DATE_FORMATS[dateFormat], Locale.getDefault()).format(c.getTime());
    }

    /** An alarm's time "hour:minute" as "hh:mm" (AlarmListAdapter, the active-alarm dialog). */
    public static String formatContent(String time) {
        String[] p = time.split(":");
        return String.format(Locale.ROOT, "%02d:%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]));
    }

    /** An alarm's date "day/month/year" in the chosen date format, as format gives it (AlarmListAdapter). */
    public static String formatNumber(String date, int dateFormat) {
        return format(date, dateFormat);
    }

    /** A server response as text; no response gives "null". */
    public static String asText(Object response) {
        return String.valueOf(response);
    }

    /** A server answer as its bare text; no answer gives "null". */
    public static String decode(Object response) {
        return String.valueOf(response).trim();
    }
}
