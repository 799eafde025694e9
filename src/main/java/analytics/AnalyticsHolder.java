/*
 * Which metrics session a player reports to. session holds the platform session id (its host,
 * LogSessionId.LOG_SESSION_ID_NONE until one is set); the holder is the lock for setting it, and
 * an id may be set only once.
 */
package analytics;

import android.media.metrics.LogSessionId;

import app.ui.SleepController;

public final class AnalyticsHolder {
    public final String playerName;
    public final SleepController session;

    public AnalyticsHolder(String playerName) {
        this.playerName = playerName;
        this.session = new SleepController((Object) LogSessionId.LOG_SESSION_ID_NONE);
    }

    /** The session id set, or the "none" id. */
    public final synchronized LogSessionId getSessionId() {
        return (LogSessionId) this.session.host;
    }
}
