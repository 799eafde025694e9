package app.ui;

import kotlin.jvm.functions.Function1;

/**
 * Runs the stored d6.l_2 callback with the stored argument when executed. kind 0, 1 and any other
 * value all take the same path, so kind does not change what happens.
 */
public final class CallbackRunner2 implements Runnable {
    public final Function1 callback;
    public final Object argument;
    public final int kind;

    public CallbackRunner2(Function1 function1, Object obj, int i) {
        kind = i;
        callback = function1;
        argument = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.invoke(argument);
                return;
            case 1:

                callback.invoke(argument);
                return;
            default:

                callback.invoke(argument);
                return;
        }

    }
}
