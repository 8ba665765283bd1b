// Stand-in for an ads SDK internal service that AppServices holds; nothing of it is called.
package view;

public class ViewTracker {
    public ViewTracker() {}
}
