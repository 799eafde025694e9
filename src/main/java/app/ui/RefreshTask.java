/*
 * Action that closes its BottomSheet at once when run.
 */
package app.ui;

import app.core.Unit;
import app.function.Action;

public final class RefreshTask implements Action {
    public final int kind;
    public final BottomSheet owner;

    public RefreshTask(BottomSheet owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object run() {
        int i = this.kind;
        BottomSheet bottomSheet = this.owner;
        // Every kind, 0 or any other, ends in dismissNow, so kind does not change the outcome.
        switch (i) {
            default:
                bottomSheet.dismissNow();
                return Unit.INSTANCE;
            case 0:
                bottomSheet.dismissNow();
                return Unit.INSTANCE;
        }
    }
}
