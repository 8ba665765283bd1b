// Stand-in for Material's KeylineState: its Keyline is one keyline that CarouselDivider draws a line for.
package com.google.android.material.carousel;

public final class KeylineState {
    public static final class Keyline {
    }
}
