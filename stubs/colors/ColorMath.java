// Stand-in for androidx's ColorUtils: its per-thread scratch values.
package colors;

public final class ColorMath {
    public static final ThreadLocal tempValues = new ThreadLocal();
}
