package app.random;

/** Holds the {@link RandomSource} instance based on the current API level. */
public abstract class RandomSourceSelector {
    /**
     * Assigned once, when this class is first initialized, and never reassigned afterwards.
     */
    public static final RandomSource instance;

    static {
        // Below API level 34 the pooled source is used; otherwise, or when the level is unknown,
        // the platform source.
        Integer apiLevel = PlatformVersion.apiLevel;
        instance =
                (apiLevel != null && apiLevel.intValue() < 34)
                        ? new PooledRandomSource()
                        : new PlatformRandomSource();
    }

    public RandomSourceSelector() {}

    public RandomSourceSelector(int i) {}
}
