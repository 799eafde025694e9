/*
 * Action that closes its BottomSheet at once when run.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshTask implements Function0 {
    public final int kind;
    public final BottomSheet owner;

    public RefreshTask(BottomSheet owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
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
