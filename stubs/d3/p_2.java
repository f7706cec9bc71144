package d3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk base class of d3.a0_2; no member is read.
 */
public class p_2 {
}
