// Stand-in for Kotlin's PlatformThreadLocalRandom: the platform's per-thread Random.
package platformrandom;

import app.random.RandomSource;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class PlatformRandomSource extends RandomSource {
    @Override
    public Random getRandom() { return ThreadLocalRandom.current(); }
}
