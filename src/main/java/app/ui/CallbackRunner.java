/*
 * Runnable that calls unregister on its MediaBridge when run; both branches of the mode switch
 * make that same call, so the mode value does not change what happens.
 */
package app.ui;

public final class CallbackRunner implements Runnable {
    public final int mode;
    public final MediaBridge target;

    public CallbackRunner(MediaBridge target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                target.unregister();
                break;
            default:
                MediaBridge mediaBridge = target;
                mediaBridge.unregister();
                break;
        }
    }
}
