package d3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of the telemetry record forwarder: the record, the config version, the sampling
 * rate and the disable-service id, as given.
 */
public final class e0_2 {
    public final e3.k_2 p;
    public final int q;
    public final int r;
    public final int s;

    public e0_2(e3.k_2 record, int configVersion, int samplingRate, int disableServiceId) {
        this.p = record;
        this.q = configVersion;
        this.r = samplingRate;
        this.s = disableServiceId;
    }
}
