/*
 * Abstract int source whose DEFAULT instance forwards every nextInt call to defaultImpl, the
 * platform-supplied generator picked once at class load.
 */
package app.random;

import java.io.Serializable;

import platform.Platform;

public abstract class RandomBase {
    public static final DefaultRandom DEFAULT = new DefaultRandom();
    public static final RandomBase defaultImpl = Platform.IMPLEMENTATION.defaultRandom();

    public abstract int nextInt();

    public static final class DefaultRandom extends RandomBase implements Serializable {
        @Override
        public int nextInt() {
            return RandomBase.defaultImpl.nextInt();
        }
    }
}
