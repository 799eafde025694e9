/*
 * Runnable bound to one ScreenCapture, with kind picking a capture step. The steps are an idle
 * check that pauses mirroring, applying the on state, resuming capture, or handling a session the
 * system ended. Each step reads or changes the owner's fields directly.
 */
package app.ui;

import android.media.Image;
import android.os.Handler;
import android.util.Log;

import app.bridge.MessageRunnable;

public final class MirrorTask implements Runnable {
    public final int kind;

    public MirrorTask(ScreenCapture owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final ScreenCapture owner;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ScreenCapture dl = this.owner;
                // Nothing runs once capture is finished or already paused.
                if (dl.finished || dl.paused) return;
                if (dl.idleCheck != null) {
                    // When idleCheck is set, the idle runnable is just re-armed for another 20 s
                    // instead of pausing.
                    dl.surfaceHandler.postDelayed(dl.idleRunnable, 20000L);
                } else if (dl.virtualDisplay != null) {
                    // Pausing detaches the surface and closes the held image, so no frame stays
                    // open while paused.
                    dl.paused = true;
                    dl.virtualDisplay.setSurface(null);
                    Image stale = dl.latestImage;
                    if (stale != null) {
                        stale.close();
                    }
                    dl.latestImage = null;
                    Log.i("NmnLens", "зеркало на паузе: 20 с без снимков");
                }
                return;
            }
            case 1: {
                ScreenCapture sc = this.owner;
                sc.applyState(true);
                return;
            }
            case 2: {
                ScreenCapture sc = this.owner;
                sc.resumeCapture();
                return;
            }
            default: {
                ScreenCapture sc = this.owner;
                // Skipped when already finished. Otherwise the off state is applied before the
                // listener's message is posted on the handler.
                if (!sc.finished) {
                    Log.i("NmnLens", "сеанс кончила система");
                    sc.applyState(false);
                    Handler handler = sc.handler;
                    LensActionTask listener = sc.listener;
                    handler.post(new MessageRunnable(9, listener));
                }
                return;
            }
        }
    }
}
