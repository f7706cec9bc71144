package e3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of the root telemetry config manager: a() = the instance, its field a = the root
 * configuration, which is null here.
 */
public final class n {
    private static final n INSTANCE = new n();

    public o_2 a;

    private n() {
    }

    public static n a() {
        return INSTANCE;
    }
}
