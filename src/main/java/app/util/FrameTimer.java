/*
 * Collects per-sample durations in microseconds, keeping the count and the minimum and maximum
 * since the last reset, and logs them (report) on every 50th sample. A reset happens after
 * 500 samples, or when a second or more passes between two records. Calling start() and then
 * close() records the time between them, so an instance can serve in try-with-resources. The name
 * argument is not stored.
 */
package app.util;

import android.os.SystemClock;
import android.util.Log;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;

public class FrameTimer implements Closeable {
    public static final HashMap registry = new HashMap();
    public long startTimeUs;
    public long lastTimeUs;
    public long minValue = Integer.MAX_VALUE;
    public long maxValue = Integer.MIN_VALUE;
    public int sampleCount = 0;

    public FrameTimer(String name) {
    }

    public void start() {
        this.startTimeUs = SystemClock.elapsedRealtimeNanos() / 1000;
    }

    public void record(long durationUs) {
        long nowUs = SystemClock.elapsedRealtimeNanos() / 1000;
        long lastUs = this.lastTimeUs;
        // A lastTimeUs of 0 means there is no earlier sample, so the first call never resets.
        if (lastUs != 0 && nowUs - lastUs >= 1000000) {
            // Statistics are discarded after a gap of at least one second
            this.sampleCount = 0;
            this.startTimeUs = 0;
            this.minValue = Integer.MAX_VALUE;
            this.maxValue = Integer.MIN_VALUE;
        }
        this.lastTimeUs = nowUs;
        this.sampleCount++;
        this.minValue = Math.min(this.minValue, durationUs);
        this.maxValue = Math.max(this.maxValue, durationUs);
        if (this.sampleCount % 50 == 0) {
            Locale locale = Locale.US;
            report(locale);
        }
        if (this.sampleCount % 500 == 0) {
            this.sampleCount = 0;
            this.startTimeUs = 0;
            this.minValue = Integer.MAX_VALUE;
            this.maxValue = Integer.MIN_VALUE;
        }
    }

    public void recordSince(long startUs) {
        record((SystemClock.elapsedRealtimeNanos() / 1000) - startUs);
    }

    @Override
    public void close() {
        // startTimeUs is 0 before start() and after any reset inside record.
        if (this.startTimeUs == 0) {
            throw new IllegalStateException("Did you forget to call start()?");
        }
        recordSince(this.startTimeUs);
    }

    /** Logs the statistics gathered since the last reset. */
    private void report(Locale locale) {
        Log.d("FrameTimer", String.format(locale, "%d samples, min %d us, max %d us",
                this.sampleCount, this.minValue, this.maxValue));
    }
}
