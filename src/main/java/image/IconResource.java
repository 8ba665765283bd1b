package image;

import android.net.Uri;

/** An image for the viewer's pages: a file (uri) or a drawable (resId); also named icons.IconResource. */
public class IconResource {
    public Uri uri;
    public Integer resId;

    public IconResource(int resId) {
        this.resId = resId;
    }

    IconResource(Uri uri) {
        this.uri = uri;
    }

    /** A file path, or a uri text such as "file:///..." as saved by the fragment. */
    public static IconResource fromPath(String path) {
        return new IconResource(Uri.parse(path.contains("://") ? path : "file://" + path));
    }
}
