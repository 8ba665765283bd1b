package app.random;

import com.google.android.gms.internal.ads.Q3_2;

import java.util.Random;

/** A {@link RandomSource} that takes its {@link Random} instances from a {@code Q3_2} store. */
public final class PooledRandomSource extends RandomSource {
    public final Q3_2 pool = new Q3_2(10);

    @Override
    public Random getRandom() {
        // Returns pool.get() cast to Random, so any other element type throws ClassCastException.
        return (Random) pool.get();
    }
}
