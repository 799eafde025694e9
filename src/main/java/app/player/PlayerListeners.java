/*
 * The listener side of a player: listeners hears player events (codes as the player numbers
 * them, 25 a new video size).
 */
package app.player;

public final class PlayerListeners {
    public static final int EVENT_VIDEO_SIZE_CHANGED = 25;

    public final ListenerSet listeners = new ListenerSet();
}
