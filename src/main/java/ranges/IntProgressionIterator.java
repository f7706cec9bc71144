package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
public final class IntProgressionIterator extends IntIterator {
    /**
     * Amount added after each returned element; its sign sets the direction of travel.
     */
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        // An empty progression, such as 5..1 with a positive step, starts with hasNext false.
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = this.hasNext ? first : finalElement;
    }

    @Override
    public final boolean hasNext() {
        return hasNext;
    }

    @Override
    public final int nextInt() {
        int value = next;
        // Equality, not overshoot, ends the run, so last must be first plus a whole number of
        // steps. For example, 1, 5 and step 2 gives 1, 3, 5.
        if (value == finalElement) {
            if (!hasNext) throw new NoSuchElementException();
            hasNext = false;
        }
        else {
            next += step;
        }
        return value;
    }
}
