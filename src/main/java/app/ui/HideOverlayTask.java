/*
 * Deferred task with two modes that share one shape. A value captured when the task was made is
 * compared against live state when it runs, so a task that has been overtaken either does nothing
 * or reports done.
 */
package app.ui;

import android.view.View;

import fun.garvevia.app.LensService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideOverlayTask implements Function0 {
    public final int kind;
    public final int expected;
    public final Object target;

    /**
     * Note the argument order: the expected value comes first, then kind, then target.
     */
    public HideOverlayTask(int i, int i2, Object obj) {
        this.kind = i2;
        this.expected = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LensService lensService = (LensService) this.target;
                // If another shot started after this task was made, for example expected 3 while
                // shotCount is now 4, the newer selection is left alone.
                if (this.expected == lensService.shotCount) {
                    View view = lensService.selectionView;
                    if (view != null) {
                        lensService.removeViewSafely(view);
                        // Clearing the field makes a repeat run a no-op.
                        lensService.selectionView = null;
                        lensService.setNotTouchable(false);
                    }
                }
                return Unit.INSTANCE;
            default:
                StateCheck stateCheck = (StateCheck) this.target;
                // A request that is no longer the current one counts as done
                return this.expected != LensEngine.counter.get() || (Boolean) stateCheck.invoke();
        }
    }
}
