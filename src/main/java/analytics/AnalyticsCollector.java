/*
 * Collects the player's analytics events and hands each to every listener in listeners, in the
 * order they were added. Listeners that are DecoderEventListeners also hear about decoder set-up;
 * all of them hear load, decoder-counter and error events. The set may change while an event is
 * being handed out; the change counts from the next event.
 */
package analytics;

import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

public final class AnalyticsCollector {
    public final CopyOnWriteArraySet<w0.b_2> listeners = new CopyOnWriteArraySet<>();
    public long positionMs;
    public int itemIndex;

    public final void addListener(w0.b_2 listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(w0.b_2 listener) {
        this.listeners.remove(listener);
    }

    /** The event time for something happening now, at the last known position. */
    public final AnalyticsEventTime now() {
        return new AnalyticsEventTime(SystemClock.elapsedRealtime(), this.positionMs, this.itemIndex);
    }

    public final void onVideoDecoderInitialized(String decoderName) {
        AnalyticsEventTime time = now();
        for (w0.b_2 listener : this.listeners) {
            if (listener instanceof DecoderEventListener) {
                ((DecoderEventListener) listener).onVideoDecoderInitialized(time, decoderName);
            }
        }
    }

    public final void onAudioDecoderInitialized(String decoderName) {
        AnalyticsEventTime time = now();
        for (w0.b_2 listener : this.listeners) {
            if (listener instanceof DecoderEventListener) {
                ((DecoderEventListener) listener).onAudioDecoderInitialized(time, decoderName);
            }
        }
    }

    public final void onLoadCompleted(c1.y_2 mediaLoadData) {
        for (w0.b_2 listener : this.listeners) {
            listener.e(mediaLoadData);
        }
    }

    public final void onDecoderCounters(v0.f counters) {
        for (w0.b_2 listener : this.listeners) {
            listener.h(counters);
        }
    }

    public final void onPlayerError(o0.e0_2 error) {
        for (w0.b_2 listener : this.listeners) {
            listener.c(error);
        }
    }
}
