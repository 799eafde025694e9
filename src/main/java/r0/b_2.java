/*
 * Runs on the player's audio-session handler: kind 0 publishes a newly generated audio session id
 * on the session state, so readers on that thread see it.
 */
package r0;

public final class b_2 implements Runnable {
    public final Object state;
    public final int kind;
    public final Object value;

    public b_2(Object state, int kind, Object value) {
        this.state = state;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((app.codec.ob) state).j = (Integer) value;
        }
    }
}
