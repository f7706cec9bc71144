package e3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of the root telemetry configuration: p = version, q = method invocation telemetry
 * on, r = method timing telemetry on, s = sampling rate (batch period), t = disable-service id
 * (max method invocations).
 */
public final class o_2 {
    public final int p;
    public final boolean q;
    public final boolean r;
    public final int s;
    public final int t;

    public o_2(int version, boolean invocationsEnabled, boolean timingEnabled, int samplingRate, int disableServiceId) {
        this.p = version;
        this.q = invocationsEnabled;
        this.r = timingEnabled;
        this.s = samplingRate;
        this.t = disableServiceId;
    }
}
