/*
 * Handles the response to a pause report. On a 2xx status it records pauseAt as sent, but only
 * while the stored pause value still equals pauseAt, so a reply for an older pause never marks a
 * newer one. Example: captured 1000 and stored now 2000 means nothing is written.
 */
package app.ui;

import app.bridge.AppController;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PauseSyncCallback implements Function1 {
    public final Context context;
    public final long pauseAt;
    public PauseSyncCallback(Context context, long pauseAt) {
        this.context = context;
        this.pauseAt = pauseAt;
    }
    @Override
    public final Object invoke(Object obj) {
        RawResponse rawResponse = (RawResponse) obj;
        Intrinsics.checkNotNullParameter(rawResponse, "r");
        int status = rawResponse.status;
        // Statuses outside 200 to 299 leave preferences untouched; apply writes in the background
        // without blocking.
        if (200 <= status && status < 300) {
            Context context = this.context;
            long storedPauseAt = ((SharedPreferences) new AppController(context, 26).primary).getLong("video_lookup_pause_at", 0L);
            long pauseAt = this.pauseAt;
            if (storedPauseAt == pauseAt) {
                ((SharedPreferences) new AppController(context, 26).primary).edit().putLong("video_lookup_pause_sent_at", pauseAt).apply();
            }
        }
        return Unit.INSTANCE;
    }
}
