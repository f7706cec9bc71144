/*
 * Fixes first, last and step at construction, rejecting steps that would break the arithmetic and
 * moving last onto a value the steps actually reach.
 */
package ranges;

/**
 * A progression of values of type `Int`: from first to last by step.
 */
public class IntProgression {
    /**
     * The first element in the progression.
     */
    public final int first;
    /**
     * The last element in the progression: the last value reached from first by whole steps
     * without passing the given end. For example, 1 to 6 by 2 ends at 5.
     */
    public final int last;
    /**
     * The step of the progression; never zero.
     */
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // lastElement negates a negative step, and negating Integer.MIN_VALUE overflows back to
        // Integer.MIN_VALUE.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        this.last = lastElement(start, endInclusive, step);
        this.step = step;
    }

    private static int lastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - differenceModulo(end, start, step);
        }
        // For example 6 down to 1 by -2: differenceModulo(6, 1, 2) is 1, so last is 1 + 1 = 2,
        // giving 6, 4, 2.
        return start <= end ? end : end + differenceModulo(start, end, -step);
    }

    private static int differenceModulo(int a, int b, int c) {
        // Reducing each operand first keeps the subtraction inside (-c, c), so it cannot overflow
        // for extreme a and b, and the outer floorMod brings a negative difference back into [0,
        // c).
        return Math.floorMod(Math.floorMod(a, c) - Math.floorMod(b, c), c);
    }

    /**
     * Checks if the progression is empty: a positive step with first above last, or a negative
     * step with first below last.
     */
    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }
}
