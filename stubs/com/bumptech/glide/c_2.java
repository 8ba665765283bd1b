// Stand-in for a helper the shrunk build put under Glide's name: r reads an emoji font's metadata (emoji2's
// MetadataListReader; here the mapped bytes themselves stand for it).
package com.bumptech.glide;

import java.nio.ByteBuffer;

public final class c_2 {
    public static ByteBuffer r(ByteBuffer bytes) { return bytes; }
}
