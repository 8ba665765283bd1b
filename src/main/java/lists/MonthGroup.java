package lists;

/** First level of NoteCalendarData: the groups under one key (the year). */
public final class MonthGroup {
    public final int monthKey;
    public int weekCount;
    public WeekGroup[] weeks = new WeekGroup[12];

    public MonthGroup(int key) { monthKey = key; }

    public WeekGroup getWeek(int j) { return weeks[j]; }
}
