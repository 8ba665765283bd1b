// Stand-in for Material's KeylineState.Keyline: one keyline that CarouselDivider draws a line for.
package carousel;

public final class DividerLine {
}
