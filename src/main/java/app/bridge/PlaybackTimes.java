/*
 * Holds a start time, an end time and a duration as final longs, and gives each instance its own
 * new TimingState.
 */
package app.bridge;

import app.playback.TimingState;

public final class PlaybackTimes {
    /**
     * All three times hold the same sentinel value.
     */
    public static final PlaybackTimes UNSET = new PlaybackTimes(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L);
    public final long durationUs;
    public final long endTimeUs;
    public final long startTimeUs;
    public final TimingState state;

    public PlaybackTimes(long startTimeUs, long endTimeUs, long durationUs) {
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.durationUs = durationUs;
        this.state = new TimingState();
    }
}
