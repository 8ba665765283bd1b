package text;

/** Makes a picked file's name safe to store in a note's folder. */
public class FileNameSanitizer {
    /** Each of the given characters becomes '_', e.g. "my photo:1" gives "my_photo_1". */
    public static String sanitize(String name, String[] forbidden) {
        for (String s : forbidden) name = name.replace(s, "_");
        return name;
    }
}
