package b3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of a connection result: q = its error code.
 */
public final class b_2 {
    public final int q;

    public b_2(int code) {
        this.q = code;
    }
}
