package p5;

import kotlin.NoWhenBranchMatchedException;

/** Thin stand-in for the shrunk kotlin.NoWhenBranchMatchedException. */
public class b_2 extends NoWhenBranchMatchedException {
    public b_2() { super(); }
}
