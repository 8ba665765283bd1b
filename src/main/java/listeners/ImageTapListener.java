package listeners;

/** Told of the file behind a media item tapped in a RichEditText (RichEditText.notifyImageClicked). */
public abstract class ImageTapListener {
    public abstract void onFileSelected(String path);
}
