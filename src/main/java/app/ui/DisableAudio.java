/*
 * Player error decision: keep playing the video without sound and tell the user why. Holds the
 * required notice string, with equality and hashing by the notice alone, like DisableVideo.
 */
package app.ui;

import java.util.Objects;

public final class DisableAudio {
    public final String notice;

    public DisableAudio(String notice) {
        this.notice = Objects.requireNonNull(notice, "notice");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof DisableAudio && this.notice.equals(((DisableAudio) other).notice);
    }

    @Override
    public final int hashCode() {
        return this.notice.hashCode();
    }

    @Override
    public final String toString() {
        return "DisableAudio(notice=" + this.notice + ")";
    }
}
