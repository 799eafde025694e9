/*
 * Stand-in for the telemetry transport's payload transform: apply turns an event into what is
 * sent.
 */
package transform;

public interface Transform {
    Object apply(Object source);
}
