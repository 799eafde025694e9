/*
 * What a site page reports about its podcast player: title, artist, playing flag, position and
 * duration in ms, and whether previous and next tracks exist.
 */
package app.ui;

/**
 * Immutable value: all seven fields are final and set once in the constructor, and equality covers
 * every one of them.
 */
public final class PlaybackState2 {
    /**
     * May be null, like artist; equals and hashCode go through Objects, so null titles compare
     * equal to each other.
     */
    public final String title;
    public final String artist;
    public final boolean playing;
    public final long positionMs;
    public final long durationMs;
    public final boolean canPrev;
    public final boolean canNext;

    /**
     * Takes values as given, with no range checks, so a position past the duration is kept
     * unchanged.
     */
    public PlaybackState2(String title, String artist, boolean playing, long positionMs, long durationMs, boolean canPrev, boolean canNext) {
        this.title = title;
        this.artist = artist;
        this.playing = playing;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.canPrev = canPrev;
        this.canNext = canNext;
    }

    public final boolean isPlaying() {
        return playing;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackState2)) {
            return false;
        }
        PlaybackState2 s = (PlaybackState2) o;
        // Position is part of equality, so two reports of the same track at 1000 ms and 1001 ms
        // are unequal.
        return java.util.Objects.equals(this.title, s.title) && java.util.Objects.equals(this.artist, s.artist)
                && this.playing == s.playing && this.positionMs == s.positionMs && this.durationMs == s.durationMs
                && this.canPrev == s.canPrev && this.canNext == s.canNext;
    }

    @Override
    public final int hashCode() {
        // Hashes the same seven fields equals compares, so equal states always hash alike.
        return java.util.Objects.hash(this.title, this.artist, this.playing, this.positionMs, this.durationMs, this.canPrev, this.canNext);
    }

    @Override
    public final String toString() {
        return "PlaybackState(title=" + this.title + ", artist=" + this.artist + ", playing=" + this.playing
                + ", positionMs=" + this.positionMs + ", durationMs=" + this.durationMs + ", canPrev=" + this.canPrev
                + ", canNext=" + this.canNext + ")";
    }
}
