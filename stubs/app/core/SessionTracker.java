// Stand-in for the ads SDK's session clock held by AppServices: when it last ticked.
package app.core;

public final class SessionTracker {
    public long lastTimeMillis;

    public SessionTracker(int kind) {}
}
