// Stand-in for an ads SDK internal service that AppServices holds; nothing of it is called.
package services;

public class MediaPlayerHelper {
    public MediaPlayerHelper() {}
}
