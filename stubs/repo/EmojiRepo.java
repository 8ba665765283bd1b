// Stand-in for emoji2's MetadataRepo: the emoji typeface and its metadata.
package repo;

import android.graphics.Typeface;

public final class EmojiRepo {
    public final Typeface typeface;
    public final Object metadata;

    public EmojiRepo(Typeface typeface, Object metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
