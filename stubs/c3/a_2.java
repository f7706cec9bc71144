package c3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of an API: d_2 = its options type, f_2 = its client type.
 */
public final class a_2 {
    private a_2() {
    }

    public interface d_2 {
    }

    public interface f_2 {
    }
}
