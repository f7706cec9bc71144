/*
 * Supplies a java.util.Random read from a RandomHolder on each call, throwing a Kotlin null-check
 * exception when the holder returns null.
 */
package app.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class StorageRandom extends RandomSource {
    public final RandomHolder implStorage = new RandomHolder();

    @Override
    public final Random currentRandom() {
        Object obj = this.implStorage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
