// Stand-in for the ads SDK's bounded queue: holds up to its capacity of entries.
package collection;

public final class RingBuffer {
    public final Object[] items;

    public RingBuffer(int capacity) { items = new Object[capacity]; }
}
