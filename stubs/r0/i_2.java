/*
 * Stand-in for media3's ListenerSet.Event: delivers one event to the listener it is given.
 */
package r0;

public interface i_2 {
    void a(Object listener);
}
