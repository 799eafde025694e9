/*
 * Stand-in for the Play-services task completion listener (n4.b_2): d hears of a finished task.
 */
package n4;

public interface b_2 {
    void d(h_2 task);
}
