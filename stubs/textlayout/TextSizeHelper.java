// Stand-in for Material's TextDrawableHelper: caches a text width for its delegate until marked dirty.
package textlayout;

import java.lang.ref.WeakReference;

public class TextSizeHelper {
    public boolean textWidthDirty = true;
    public final WeakReference<TextDelegate> delegateRef;

    public TextSizeHelper(TextDelegate delegate) { delegateRef = new WeakReference<>(delegate); }
}
