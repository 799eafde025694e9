/*
 * The moving part of a playback window's timing: the last known position, the elapsed-realtime
 * clock reading it was taken at and the speed since then, so a position can be worked out at any
 * later moment without asking the player again. Times are in microseconds; C.TIME_UNSET
 * (Long.MIN_VALUE + 1) stands for unknown.
 */
package app.playback;

import android.os.SystemClock;

public final class TimingState {
    public static final long TIME_UNSET = -9223372036854775807L;

    public long positionUs = TIME_UNSET;
    public long updatedAtMs = TIME_UNSET;
    public float speed = 1.0f;
    public boolean playing;

    /** Records a position read now, at the given speed, playing or paused. */
    public final void update(long positionUs, float speed, boolean playing) {
        this.positionUs = positionUs;
        this.speed = speed;
        this.playing = playing;
        this.updatedAtMs = SystemClock.elapsedRealtime();
    }

    /** The position now: the recorded one moved on by the time since, while playing. */
    public final long currentPositionUs() {
        return positionAt(SystemClock.elapsedRealtime());
    }

    /** The position at the elapsed-realtime moment nowMs; unknown stays unknown. */
    public final long positionAt(long nowMs) {
        if (this.positionUs == TIME_UNSET || this.updatedAtMs == TIME_UNSET || !this.playing) {
            return this.positionUs;
        }
        long elapsedUs = (nowMs - this.updatedAtMs) * 1000;
        return this.positionUs + (long) (elapsedUs * this.speed);
    }

    /** Forgets the recorded position. */
    public final void reset() {
        this.positionUs = TIME_UNSET;
        this.updatedAtMs = TIME_UNSET;
        this.speed = 1.0f;
        this.playing = false;
    }
}
