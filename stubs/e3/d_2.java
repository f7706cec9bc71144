package e3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of a connection telemetry configuration: q = method invocation telemetry on, r =
 * method timing telemetry on, s = included ids or null, t = max method invocations logged, u =
 * excluded ids or null.
 */
public final class d_2 {
    public final boolean q;
    public final boolean r;
    public final int[] s;
    public final int t;
    public final int[] u;

    public d_2(boolean invocationsEnabled, boolean timingEnabled, int[] includedIds, int maxInvocations, int[] excludedIds) {
        this.q = invocationsEnabled;
        this.r = timingEnabled;
        this.s = includedIds;
        this.t = maxInvocations;
        this.u = excludedIds;
    }
}
