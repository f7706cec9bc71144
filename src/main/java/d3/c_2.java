/*
 * Declares a two-method callback: d0 takes nothing, b0 an int cause.
 */
package d3;

public interface c_2 {
    
    void d0();
    
    void b0(int cause);
}
