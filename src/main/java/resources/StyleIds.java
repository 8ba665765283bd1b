package resources;

// Styleable attribute id arrays.
public abstract class StyleIds
{
    /**
     * Order matters: each id's position is its index in the TypedArray obtained from it.
     */
    public static final int[] attrs = {
        2130903676, 2130904086
    };
    // Starts with android:layout_gravity.
    public static final int[] layoutAttrs = {
        16842931, 2130903688, 2130903689, 2130903690, 2130903739, 2130903749, 2130903750
    };
}
