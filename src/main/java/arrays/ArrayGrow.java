package arrays;

import java.util.Arrays;

/** Grows the image arrays of RichEditText, keeping their contents. */
public final class ArrayGrow {
    public static int[] copyInts(int[] array, int newLength) {
        return Arrays.copyOf(array, newLength);
    }

    public static String[] copyStrings(int newLength, String[] array) {
        return Arrays.copyOf(array, newLength);
    }
}
