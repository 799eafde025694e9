/*
 * Runs once a second, reporting the shared VoicePlayer position to the page under "time" and
 * rescheduling itself on VoicePlayer.handler. The loop ends once the player is null, because the
 * early return skips the repost.
 */
package app.ui;

import android.media.MediaPlayer;
import kotlin.Result;

public final class PlaybackTimer implements Runnable {
    @Override
    public final void run() {
        MediaPlayer mediaPlayer = VoicePlayer.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        Object runCatching;
        try {
            runCatching = Long.valueOf((long) mediaPlayer.getCurrentPosition());
        } catch (Throwable error) {
            // A failure is wrapped in r5.b_2 and reported below as position 0, so one bad read
            // does not stop the timer.
            runCatching = new Result.Failure(error);
        }
        VoicePlayer.notifyPage(((Number) ((runCatching instanceof Result.Failure) ? 0L : runCatching)).longValue(), "time");
        VoicePlayer.handler.postDelayed(this, 1000L);
    }
}
