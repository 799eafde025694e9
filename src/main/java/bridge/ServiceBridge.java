/*
 * The screen-lens bubble's listener: it connects the bubble view to the lens service that owns
 * it. startX and startY keep the bubble's window position at the start of a drag; the bubble's
 * events are handed on to the service.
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

    /** The bubble was pressed and held without moving. */
    @Override
    public void onHeld() {
        service.onBubbleHeld();
    }

    /** A drag of the bubble ended; the service settles it at the nearest edge. */
    public void onDragEnd() {
        service.onBubbleDragEnd();
    }

    public void onBubbleLongClick() {
        service.onBubbleLongClick();
    }
}
