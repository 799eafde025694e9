/*
 * The player's audio was muted or unmuted.
 */
package app.media;

public final class MuteEvent {
    public final boolean muted;

    public MuteEvent(boolean muted) {
        this.muted = muted;
    }
}
