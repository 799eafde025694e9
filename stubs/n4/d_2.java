/*
 * Stand-in for the Play-services task success listener (n4.d_2): f hears the task's result.
 */
package n4;

public interface d_2 {
    void f(Object result);
}
