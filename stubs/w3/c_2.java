package w3;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of a task's completion listener: a(task) is called with the finished task.
 */
public interface c_2<T> {
    void a(g_2<T> task);
}
