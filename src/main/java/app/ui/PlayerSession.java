/*
 * The player's current playback session and the panel that speaks its state changes.
 */
package app.ui;

public final class PlayerSession {
    public PlayerPanel panel;

    public PlayerSession(PlayerPanel panel) {
        this.panel = panel;
    }
}
