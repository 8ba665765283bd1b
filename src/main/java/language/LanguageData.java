package language;

import java.util.HashMap;

/**
 * The languages offered for the app's own strings: indexKeys maps a list position to a language
 * code, and nationalNames / internationalNames give that language's name in itself and in English.
 * Position 0 is "auto", the device's language.
 */
public final class LanguageData {
    public HashMap<Integer, String> indexKeys = new HashMap<>();
    public HashMap<String, String> nationalNames = new HashMap<>();
    public HashMap<String, String> internationalNames = new HashMap<>();

    public LanguageData() {
        String[][] rows = {{"auto", "Automático", "Automatic"}, {"es", "Español", "Spanish"},
            {"en", "English", "English"}};
        for (int i = 0; i < rows.length; i++) {
            indexKeys.put(i, rows[i][0]);
            nationalNames.put(rows[i][0], rows[i][1]);
            internationalNames.put(rows[i][0], rows[i][2]);
        }
    }

    /** The code at a list position, or null when the position is outside the list. */
    public String getLanguageCode(int index) {
        return indexKeys.get(index);
    }
}
