package app.random;

import java.util.Random;

/** Base class for sources from which {@link Random} instances can be retrieved. */
public abstract class RandomSource extends RandomSourceSelector {
    public RandomSource() {
        // The int overload is called; its body in RandomSourceSelector is empty.
        super(0);
    }

    /** Returns a {@link Random} instance. */
    public abstract Random getRandom();
}
