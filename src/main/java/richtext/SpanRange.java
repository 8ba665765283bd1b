package richtext;

/** Start and end offsets of a span removed from the text, to be put back outside a cleared range. */
public final class SpanRange {
    public final int start;
    public final int end;

    public SpanRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
