/*
 * What the playback side calls back into the player with; player is the player's listener side.
 * onVideoSizeChanged hands the new size to every listener.
 */
package app.player;

public final class PlayerCallbacks {
    public final PlayerListeners player;

    public PlayerCallbacks(PlayerListeners player) {
        this.player = player;
    }

    public final void onVideoSizeChanged(o0.x0_2 size) {
        this.player.listeners.sendEvent(PlayerListeners.EVENT_VIDEO_SIZE_CHANGED, new SizeChangeEvent(size));
    }
}
