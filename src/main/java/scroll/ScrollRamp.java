/*
 * Speed ramp of an auto-scroll: the scroll speeds up over rampUp ms after start, holds, and after
 * stop eases off over rampDown ms to stopValue. Times are animation-clock milliseconds; lastTime is
 * when the last scroll step was taken (0 before the start).
 */
package scroll;

public final class ScrollRamp {
    public int rampUp = 500;
    public int rampDown = 500;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long lastTime;
    public float stopValue;
    /** Scroll velocity in pixels per millisecond at full speed; negative scrolls up. */
    public float velocity;

    /** The ramp value, 0 to 1, at the given time. */
    public float valueAt(long now) {
        if (now < startTime) {
            return 0f;
        }
        if (stopTime < 0 || now < stopTime) {
            return Math.max(0f, Math.min(1f, (now - startTime) / (float) rampUp)) * 0.5f;
        }
        float sinceStop = (now - stopTime) / (float) rampDown;
        return (1f - stopValue) + stopValue * Math.max(0f, Math.min(1f, sinceStop));
    }
}
