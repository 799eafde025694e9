/*
 * Staleness test for work started on a LensOverlay. It returns true once the overlay is destroyed
 * or the captured value no longer matches the overlay's current counter.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class StateCheck implements Function0 {
    public final int mode;
    public final int value;
    public final LensOverlay state;

    /**
     * The first int is the captured value and the last selects the mode. Mode 0 compares against
     * generation, and any other mode against requestId.
     */
    public StateCheck(int r1, LensOverlay r2, int r3) {
        this.mode = r3;
        this.value = r1;
        this.state = r2;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return Boolean.valueOf(this.value != this.state.generation || this.state.destroyed);
            default:
                return Boolean.valueOf(this.value != this.state.requestId || this.state.destroyed);
        }
    }
}
