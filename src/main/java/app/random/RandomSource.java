/*
 * nextInt fetches currentRandom on every call, so a subclass may hand back a different Random each
 * time, such as one per thread.
 */
package app.random;

import java.util.Random;

/**
 * A RandomBase that draws from the java.util.Random that currentRandom gives at each call.
 */
public abstract class RandomSource extends RandomBase {

    public abstract Random currentRandom();

    @Override
    public int nextInt() {
        return currentRandom().nextInt();
    }
}
