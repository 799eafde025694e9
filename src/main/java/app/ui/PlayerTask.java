/*
 * Runnable posted against a PlayerActivity, whose kind selects one UI action: hiding the step
 * bubble, repositioning the overlay, snapping the subtitle rail back to its active line, or hiding
 * the landscape chrome.
 */
package app.ui;

import android.view.View;

import fun.garvevia.app.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerTask implements Runnable {
   public final int kind;
   public final PlayerActivity activity;

   public PlayerTask(PlayerActivity activity, int kind) {
      super();
      this.kind = kind;
      this.activity = activity;
   }

   public final void run() {
      // Cases match by value, so kind 4 reaches its own branch even though it follows default, and
      // the break after default keeps other kinds out of it. An unset view property throws instead
      // of being skipped.
      switch (this.kind) {
         case 0:
            View bubble = this.activity.stepBubble;
            if (bubble == null) {
               Intrinsics.throwUninitializedPropertyAccessException("stepBubble");
               throw null;
            }

            // 4 is View.INVISIBLE, so the bubble keeps its layout space.
            bubble.setVisibility(4);
            break;
         case 1:
         case 2:
         case 5:
            PlayerActivity player = this.activity;
            String[] labels = (String[]) PlayerActivity.VIDEO_MIME_TYPES;

            player.updateOverlayPosition();
            break;
         case 3:
         default:
            SubtitleLinesView rail = (SubtitleLinesView) this.activity.rail;
            if (rail == null) {
               Intrinsics.throwUninitializedPropertyAccessException("rail");
               throw null;
            }

            // Clears the recorded touch time before scrolling the rail to the active line.
            rail.lastTouchTime = 0L;
            rail.scrollToActive(true);
            break;
         case 4:
            // Hides the chrome only while the rail is not visible; 8 is View.GONE, which also
            // frees its layout space.
            if (!this.activity.railVisible) {
               View chrome = this.activity.landscapeChrome;
               if (chrome == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("landscapeChrome");
                  throw null;
               }

               chrome.setVisibility(8);
            }
      }

   }
}
