package e3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk holder of a client's telemetry configuration: s = the configuration, or null.
 */
public final class q0_2 {
    public final d_2 s;

    public q0_2(d_2 configuration) {
        this.s = configuration;
    }
}
