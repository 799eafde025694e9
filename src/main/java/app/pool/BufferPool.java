/*
 * Two playback switches of a player together with the controller behind them: state (play when
 * ready) and mode (skip silence). Changes are applied at once and handed to the listener when one
 * is set and notify is asked for.
 */
package app.pool;

import kotlin.jvm.functions.Function2;

public final class BufferPool {
    public final Object delegate;
    public boolean state;
    public boolean mode;
    public Function2 listener;

    public BufferPool(Object delegate) {
        this.delegate = delegate;
    }

    public void applyState(boolean notify, boolean value) {
        state = value;
        if (notify && listener != null) {
            listener.invoke("state", value);
        }
    }

    public void applyMode(boolean notify, boolean value) {
        mode = value;
        if (notify && listener != null) {
            listener.invoke("mode", value);
        }
    }
}
