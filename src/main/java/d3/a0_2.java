/*
 * Declares a final generic subclass of p_2 that adds no members.
 */
package d3;

public final class a0_2<O extends c3.a_2.d_2> extends p_2 {}
