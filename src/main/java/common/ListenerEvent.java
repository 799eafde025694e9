/*
 * One event for a set of listeners: invoke hands it to a single listener. It also serves where
 * the player's listener-set event (r0.i_2) is expected.
 */
package common;

public interface ListenerEvent extends r0.i_2 {
    void invoke(Object listener);

    @Override
    default void a(Object listener) {
        invoke(listener);
    }
}
