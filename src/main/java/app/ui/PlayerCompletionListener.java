/*
 * Completion listener with two roles chosen by the constructor: the one-argument form stops
 * VoicePlayer, the two-argument form releases the reply player. Each acts only if the finished
 * player is still the current one, so a completion from a player that has since been replaced
 * changes nothing.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
   public final int kind;
   public final MediaPlayer player;

   public PlayerCompletionListener(MediaPlayer player) {
      super();
      this.kind = 0;
      this.player = player;
   }

   public PlayerCompletionListener(MediaPlayer player, Context context) {
      super();
      this.kind = 1;
      this.player = player;
   }

   @Override
   public final void onCompletion(MediaPlayer finished) {
      switch(this.kind) {
         case 0:
            if (VoicePlayer.mediaPlayer == this.player) {
               VoicePlayer.stop("ended");
            }
            break;
         default:
            MediaPlayer current = ReplyUtils.current;
            if (current == this.player) {
               // The shared reference is cleared before release, so it never points at a released
               // player.
               ReplyUtils.current = null;
               if (current != null) {
                  try {
                     current.release();
                  } catch (Throwable ignored) {
                     // a failed release is ignored
                  }

                  // The audio focus timeout is extended only after a matching player was released.
                  AudioFocusHelper.extendTimeout();
               }
            }
      }

   }
}
