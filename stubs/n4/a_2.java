/*
 * Stand-in for the Play-services task cancellation listener: b hears that the task was cancelled.
 */
package n4;

public interface a_2 {
    void b();
}
