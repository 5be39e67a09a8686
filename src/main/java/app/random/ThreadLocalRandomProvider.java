/*
 * Supplies randomness from the calling thread's ThreadLocalRandom, including a short random delay.
 */
package app.random;

import randomness.RandomBase;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomBase {
    @Override
    public final long nextDelay() {
        long min = 0;
        long max = 300;
        // The upper bound is exclusive, so delays range from 0 to 299.
        return ThreadLocalRandom.current().nextLong(min, max);
    }

    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return (Random) current;
    }
}
