package d3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of an API info: q = its client, A = its count of method invocations logged.
 */
public final class w_2<O extends c3.a_2.d_2> {
    public final c3.a_2.f_2 q;
    public int A;

    public w_2(c3.a_2.f_2 client) {
        this.q = client;
    }
}
