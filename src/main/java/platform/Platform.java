/*
 * One shared instance, IMPLEMENTATION, hands out the default generator; every defaultRandom call
 * builds a fresh StorageRandom rather than reusing one.
 */
package platform;

import app.random.RandomBase;
import app.random.StorageRandom;

/**
 * The platform's own implementations of library services.
 */
public class Platform {
    public static final Platform IMPLEMENTATION = new Platform();

    /** A generator backed by a java.util.Random per thread. */
    public RandomBase defaultRandom() {
        return new StorageRandom();
    }
}
