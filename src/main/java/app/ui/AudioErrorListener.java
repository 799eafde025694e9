/*
 * Error listener for one audio player. It logs the error codes, deletes the played file, and
 * releases the player only if it is still the shared active one.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;

public final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    public final File file;
    public final MediaPlayer player;

    public AudioErrorListener(File file, MediaPlayer player, Context context) {
        this.file = file;
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w("NmnAudio", "звук не сыгран: " + what + "/" + extra);
        this.file.delete();
        
        // Accessing public field from another class
        MediaPlayer current = ReplyUtils.activePlayer;
        // Identity check: a newer player already stored in activePlayer is left untouched.
        if (current == this.player) {
            ReplyUtils.activePlayer = null;
            if (current != null) {
                try {
                    current.release();
                } catch (Throwable ignored) {
                }
                AudioFocusHelper.extendTimeout();
            }
        }
        // Returning true marks the error handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
