/*
 * The lens bubble's listener: what BubbleView reports goes to the LensService behind it. A held
 * bubble opens the lens menu, and the end of a drag saves where the bubble was left. startX and
 * startY keep the bubble's window position from the start of a drag, which the moves add to.
 */
package bridge;

import app.ui.BubbleListener;
import fun.garvevia.app.LensService;

public final class ServiceBridge implements BubbleListener {
    public final LensService service;
    public int startX;
    public int startY;

    public ServiceBridge(LensService service) {
        this.service = service;
    }

    @Override
    public final void onHeld() {
        service.showBubbleMenu();
    }

    public final void onDragEnd() {
        service.saveBubblePosition();
    }
}
