/*
 * A callback that does nothing, for listeners that need one before the real one is set.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UiSignal implements Function0, Function1 {
    public static final UiSignal INSTANCE = new UiSignal();

    private UiSignal() {
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value) {
        return Unit.INSTANCE;
    }
}
