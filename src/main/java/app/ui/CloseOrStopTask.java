/*
 * A no-argument callback: kind 0 closes the owner's host, and any other kind calls the host's
 * onShown. The host is cast to Source first, and the callback returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseOrStopTask implements Function0 {
    public final int kind;
    public final LensOverlay owner;
    public CloseOrStopTask(LensOverlay owner, int kind) { this.kind = kind; this.owner = owner; }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: ((Source)(this.owner).host).close(); break;
            default: ((Source)(this.owner).host).onShown(); break;
        }
        return Unit.INSTANCE;
    }
}
