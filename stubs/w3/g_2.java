package w3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of a task: k() = succeeded, i() = canceled, g() = its exception, or null.
 */
public abstract class g_2<T> {
    public abstract boolean k();

    public abstract boolean i();

    public abstract Exception g();
}
