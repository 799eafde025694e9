/*
 * Posted when the saved subtitle look changes; kind 3 redraws the look preview, if it is showing,
 * with the look read back from the settings.
 */
package tasks;

import app.bridge.AppController;

import core.SubtitleOverlay;

public final class RefreshTask implements Runnable {
    public final int kind;

    public RefreshTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3 && SubtitleOverlay.view != null) {
            SubtitleOverlay.refresh(new AppController(SubtitleOverlay.view.getContext(), 26).getSubsLook());
        }
    }
}
