// Stand-in for androidx.activity's FullyDrawnReporter: once no reporter is pending, b reports fully drawn, only once.
package androidx.activity;

public final class l_2 {
    public final Runnable report;
    public int reporters;
    public boolean reported;

    public l_2(Runnable report) { this.report = report; }

    public static void b(l_2 reporter) {
        synchronized (reporter) {
            if (reporter.reporters == 0 && !reporter.reported) {
                reporter.reported = true;
                reporter.report.run();
            }
        }
    }
}
