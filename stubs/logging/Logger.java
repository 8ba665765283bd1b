// Stand-in for the ads SDK's logger that AppServices holds.
package logging;

public class Logger {
    public Logger(int kind) {}
}
