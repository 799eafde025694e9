/*
 * Callback for a phrase lookup whose outcome needs no further handling: it accepts the resolved
 * value (the word start index) and returns Unit.
 */
package core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LookupCallback implements Function1 {
    public final int kind;

    public LookupCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object resolved) {
        return Unit.INSTANCE;
    }
}
