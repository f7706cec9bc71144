package e3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of a GMS client: q = client version, v = its telemetry configuration holder, or
 * null; h() = whether the client keeps no telemetry override of its own.
 */
public abstract class b_2<T> implements c3.a_2.f_2 {
    public int q;
    public q0_2 v;

    public abstract boolean h();
}
