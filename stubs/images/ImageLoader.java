// Stand-in for an ads SDK internal service that AppServices holds; nothing of it is called.
package images;

public class ImageLoader {
    public ImageLoader() {}
}
