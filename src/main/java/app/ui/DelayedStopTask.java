/*
 * Runnable that ends one touch-driven playback. It clears the owner's active pointer and, when
 * keepPlaying is false, stops playback, each only if the stored token still matches. A stale task
 * therefore leaves newer gestures alone.
 */
package app.ui;


public final class DelayedStopTask implements Runnable {
    public final int token;
    public final boolean keepPlaying;
    public final TouchTracker owner;

    public DelayedStopTask(TouchTracker owner, int token, boolean keepPlaying) {
        this.owner = owner;
        this.token = token;
        this.keepPlaying = keepPlaying;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.activePointer == this.token) {
            this.owner.activePointer = -1;
        }
        if (!this.keepPlaying) {
            TapPopup playerRef = this.owner.owner;
            if (playerRef.currentToken() == this.token) {
                playerRef.stop();
            }
        }
    }
}
