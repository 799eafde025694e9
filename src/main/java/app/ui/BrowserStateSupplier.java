/*
 * A supplier: kind 0 returns state.count, boxed as an Object, and any other kind returns whether
 * state.items is non-empty.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class BrowserStateSupplier implements Function0 {
    public final int kind;
    public final ResultBundle state;
    public BrowserStateSupplier(ResultBundle state, int kind) { this.kind = kind; this.state = state; }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ResultBundle state = this.state;
        switch (kind) {
            case 0: {
                return state.count;
            }
            default:
                return !state.items.isEmpty();
        }
    }
}
