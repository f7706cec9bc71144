package d3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of an API key; no member is read.
 */
public final class a_2<O extends c3.a_2.d_2> {
}
