package lists;

/** Second level of NoteCalendarData: the values (days) under one key (the month), each with its note text. */
public final class WeekGroup {
    public final int weekKey;
    public int dayCount;
    public int[] values = new int[4];
    public String[] notes = new String[4];

    public WeekGroup(int key) { weekKey = key; }

    public String getDayNote(int k) { return notes[k]; }

    int indexOf(int value) {
        for (int k = 0; k < dayCount; k++) if (values[k] == value) return k;
        return -1;
    }
}
