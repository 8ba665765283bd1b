// Stand-in for Kotlin's PlatformThreadLocalRandom (served, but no RandomSource, so it can't take its place): the
// platform's per-thread Random.
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class PlatformRandomSource extends RandomSource {
    @Override
    public Random getRandom() { return ThreadLocalRandom.current(); }
}
