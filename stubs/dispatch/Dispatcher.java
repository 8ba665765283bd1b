// Stand-in for the ads SDK's shared dispatcher that AppServices holds.
package dispatch;

public final class Dispatcher {
    public static final Dispatcher INSTANCE = new Dispatcher();
}
