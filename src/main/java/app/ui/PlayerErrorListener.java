/*
 * Stops voice playback when the player this listener was attached to reports an error, logging the
 * what and extra codes first.
 */
package app.ui;

import android.media.MediaPlayer;
import android.util.Log;

// Ошибка плеера: если это текущий плеер голоса, он останавливается.
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final MediaPlayer mediaPlayer;

    public PlayerErrorListener(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        MediaPlayer player = this.mediaPlayer;
        // The comparison is by reference with VoicePlayer's current player, so errors from a
        // player that has since been replaced are ignored.
        if (VoicePlayer.mediaPlayer == player) {
            Log.i("NmnVoice", "отказ плеера " + what + "/" + extra);
            VoicePlayer.stop("error");
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
