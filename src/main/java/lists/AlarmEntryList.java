package lists;

import java.util.Arrays;

/**
 * A growable list of text entries (alarm entries, file paths, language names). It is also read as
 * data.AlarmEntryList and alarms.AlarmEntryList; count and size both hold the number of entries.
 */
public final class AlarmEntryList {
    public String[] entries;
    public int count, size;

    public AlarmEntryList(int capacity, byte unused) {
        entries = new String[Math.max(capacity, 1)];
    }

    public String get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return entries[index];
    }

    public String getEntry(int index) {
        return get(index);
    }

    public void add(String entry) {
        if (size >= entries.length) entries = Arrays.copyOf(entries, size * 2 + 1);
        entries[size++] = entry;
        count = size;
    }

    public void addAll(String[] items) {
        for (String item : items) add(item);
    }

    public void remove(int index) {
        get(index);
        System.arraycopy(entries, index + 1, entries, index, size - index - 1);
        entries[--size] = null;
        count = size;
    }
}
