/*
 * One touch listener class serves three screens: the first constructor argument chooses the
 * behaviour and the second holds its target. Kind 0 clears a lookup panel's header flag on each
 * press, and kind 1 feeds a gesture detector. Any other kind opens the overlay for the word tapped
 * in the current Japanese subtitle.
 */
package app.ui;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import fun.garvevia.app.PlayerActivity;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TouchDispatcher implements View.OnTouchListener {
   public final Object pageSize;
   public final int orientation;

   /**
    * The int is stored in orientation and selects the case in onTouch. The Object is stored in
    * pageSize and must match that case's cast type, or onTouch throws ClassCastException.
    */
   public TouchDispatcher(int pageSize, Object orientation) {
      this.orientation = pageSize;
      this.pageSize = orientation;
   }

   @Override
   public final boolean onTouch(View p0, MotionEvent p1) {
      int orientation = this.orientation;
      Object first = this.pageSize;
      switch (orientation) {
         case 0: {
            LookupPanel panel = (LookupPanel) first;
            if (p1.getActionMasked() == MotionEvent.ACTION_DOWN) {
               panel.headerReady = false;
            }
            // Returns false so the panel's own views still receive the event.
            return false;
         }
         case 1: {
            GestureDetector rater = (GestureDetector) first;
            String[] keys = PlayerActivity.VIDEO_MIME_TYPES;
            rater.onTouchEvent(p1);
            // Action 1 is ACTION_UP. Calling performClick on release keeps click and accessibility
            // handling working while the detector consumes the stream.
            if (p1.getActionMasked() == 1) {
               p0.performClick();
            }
            return true;
         }
         default: {
            PlayerActivity player = (PlayerActivity) first;
            String[] keys = PlayerActivity.VIDEO_MIME_TYPES;
            if (p1.getActionMasked() == 1) {
               List cues = player.cues;
               MkvCue cue = (MkvCue) CollectionsKt.getOrNull(cues, player.activeCue);
               // activeCue stays on a line after its end; only the line the overlay shows is tapped.
               if (cue != null && !TextUtils.equals(cue.text, player.overlaySub.getText())) cue = null;
               // With no cue, or a cue without Japanese, the tap still performs a click but opens
               // nothing.
               if (cue != null && SubtitleUtilsKt.containsJapanese(cue.text)) {
                  OutlinedTextView sub = player.overlaySub;
                  if (sub == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("overlaySub");
                     throw null;
                  }
                  // Maps the tap position to a character offset in the subtitle text, which picks
                  // the word the overlay opens on.
                  int offset = AppUtilsKt.offsetAtPoint(sub, p1.getX(), p1.getY());
                  OutlinedTextView player_f = player.overlaySub;
                  if (player_f == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("overlaySub");
                     throw null;
                  }

                  player.showCueOverlay(cue, offset, player_f);
               }

               p0.performClick();
            }

            return true;
         }
      }
   }
}
