package e3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of a method invocation record: its nine values as given.
 */
public final class k_2 {
    public final int p;
    public final int q;
    public final int r;
    public final long s;
    public final long t;
    public final String u;
    public final String v;
    public final int w;
    public final int x;

    public k_2(int methodKey, int statusCode, int connectionResultCode, long startTimeMillis, long endTimeMillis,
            String callingModuleId, String callingEntryPoint, int serviceId, int latencyMillis) {
        this.p = methodKey;
        this.q = statusCode;
        this.r = connectionResultCode;
        this.s = startTimeMillis;
        this.t = endTimeMillis;
        this.u = callingModuleId;
        this.v = callingEntryPoint;
        this.w = serviceId;
        this.x = latencyMillis;
    }
}
