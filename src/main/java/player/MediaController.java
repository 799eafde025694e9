/*
 * The app's handle on a running player: the analytics collector its events go through, the
 * metrics holder that names its reporting session, and the thread it must be used from.
 * verifyApplicationThread throws when called from any other thread.
 */
package player;

import android.os.Looper;

import analytics.AnalyticsCollector;
import analytics.AnalyticsHolder;

public final class MediaController {
    public final AnalyticsCollector analytics = new AnalyticsCollector();
    public final AnalyticsHolder metricsHolder;
    public final Looper applicationLooper;

    public MediaController(String name, Looper applicationLooper) {
        this.metricsHolder = new AnalyticsHolder(name);
        this.applicationLooper = applicationLooper;
    }

    public final void verifyApplicationThread() {
        if (Looper.myLooper() != this.applicationLooper) {
            throw new IllegalStateException("player used from thread " + Thread.currentThread().getName()
                    + ", it belongs to " + this.applicationLooper.getThread().getName());
        }
    }
}
