/*
 * A bottom-sheet row action: kind 4 closes the sheet first and then runs the row's action, so a
 * row that opens another sheet or screen never shows over the old one.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SheetRowTask implements Function0 {
    public final SheetBuilder builder;
    public final int kind;
    public final Function0 action;

    public SheetRowTask(SheetBuilder builder, int kind, Function0 action) {
        this.builder = builder;
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 4) {
            this.builder.dismiss();
        }
        Function0 action = this.action;
        if (action != null) {
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
