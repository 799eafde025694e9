/*
 * Reports one playback to the platform's media-metrics service (Android 12 and up) through
 * metricsSession: the decoders set up and the errors met, each as a playback-state or error
 * event timed from when the session started. close() ends the session.
 */
package analytics;

import android.content.Context;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.os.SystemClock;

/**
 * Turns listener callbacks into platform metrics events. A video decoder set-up reports a
 * buffering state, while an audio decoder set-up only stores its name. An error reports an error
 * event with the unknown code, then a failed state. All event times come from sinceStart, so they
 * count from when this object was built; the eventTime argument is not used.
 */
public final class MediaMetrics implements DecoderEventListener, AutoCloseable {
    public final Context context;
    public final PlaybackSession metricsSession;
    public final long startRealtimeMs;
    public String videoDecoderName;
    public String audioDecoderName;
    public int errorCount;

    public MediaMetrics(Context context, PlaybackSession metricsSession) {
        // The application context is kept when there is one, so this long-lived listener does not
        // hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.metricsSession = metricsSession;
        this.startRealtimeMs = SystemClock.elapsedRealtime();
    }

    private long sinceStart() {
        return SystemClock.elapsedRealtime() - this.startRealtimeMs;
    }

    @Override
    public final void onVideoDecoderInitialized(AnalyticsEventTime eventTime, String decoderName) {
        this.videoDecoderName = decoderName;
        reportState(PlaybackStateEvent.STATE_BUFFERING);
    }

    @Override
    public final void onAudioDecoderInitialized(AnalyticsEventTime eventTime, String decoderName) {
        this.audioDecoderName = decoderName;
    }

    @Override
    public final void c(o0.e0_2 error) {
        // Counts errors since construction; nothing in this class resets it.
        this.errorCount++;
        PlaybackErrorEvent event = new PlaybackErrorEvent.Builder()
                .setTimeSinceCreatedMillis(sinceStart())
                .setErrorCode(PlaybackErrorEvent.ERROR_UNKNOWN)
                .build();
        // The error event goes out before the failed state, so the session records both in that
        // order.
        this.metricsSession.reportPlaybackErrorEvent(event);
        reportState(PlaybackStateEvent.STATE_FAILED);
    }

    private void reportState(int state) {
        this.metricsSession.reportPlaybackStateEvent(new PlaybackStateEvent.Builder()
                .setState(state)
                .setTimeSinceCreatedMillis(sinceStart())
                .build());
    }

    @Override
    public final void close() {
        // Closes only the platform session; the stored decoder names and error count stay as they
        // are.
        this.metricsSession.close();
    }
}
