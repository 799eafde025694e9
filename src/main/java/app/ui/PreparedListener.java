/*
 * Starts a MediaPlayer once it is prepared, but only if it is still the ActivePlayer, then records
 * its duration and starts progress updates.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayer player;
    public final Context context;

    public PreparedListener(MediaPlayer mediaPlayer, Context context) {
        this.player = mediaPlayer;
        this.context = context;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // A player that was replaced while preparing no longer matches ActivePlayer.current, so
        // its late callback starts nothing.
        if (VoicePlayer.mediaPlayer == this.player) {
            mediaPlayer.start();
            AudioFocusHelper.requestFocusFor(this.context, mediaPlayer.getDuration());
            VoicePlayer.notifyPage(mediaPlayer.getDuration(), "playing");
            VoicePlayer.handler.postDelayed(VoicePlayer.stopRunnable, 1000L);
        }
    }
}
