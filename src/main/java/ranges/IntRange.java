/*
 * A closed range of Int values with step 1, built on IntProgression's first and last. Every range
 * with first > last counts as empty, and all empty ranges are equal and share one hash.
 */
package ranges;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A range of values of type `Int`.
 */
public final class IntRange extends IntProgression {
    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public static final class Companion {
    }

    public static final @NotNull Companion COMPANION = new Companion();

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (other instanceof IntRange) {
            // Any two empty ranges are equal whatever their bounds, so new IntRange(5, 2) equals
            // EMPTY (1, 0). Otherwise both bounds must match.
            return this.isEmpty() && ((IntRange) other).isEmpty() || this.first == ((IntRange) other).first && this.last == ((IntRange) other).last;
        }
        else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // 1..3 hashes to 31 * 1 + 3 = 34, and every empty range hashes to -1, so equal ranges
        // always hash alike.
        return this.isEmpty() ? -1 : 31 * this.first + this.last;
    }

    /**
     * 1..0 is empty because 1 > 0, and its toString gives "1..0".
     */
    public static final @NotNull IntRange EMPTY = new IntRange(1, 0);

    @Override
    public final @NotNull String toString() {
        return this.first + ".." + this.last;
    }
}
