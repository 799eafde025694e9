/*
 * When touch exploration turns on, clears FLAG_NOT_FOCUSABLE on the LookupPanel dialog's window
 * and makes the dialog cancelable. When it turns off, sets the flag again and makes the dialog
 * non-cancelable.
 */
package app.ui;

import android.app.Dialog;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;

import kotlin.jvm.internal.Intrinsics;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

   public final LookupPanel owner;

   public TouchExplorationListener(LookupPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void onTouchExplorationStateChanged(boolean enabled) {
      LookupPanel owner = this.owner;
      Dialog dialog = owner.dialog;
      if (dialog == null) {
         // An unset dialog throws instead of being skipped, while a dialog that has no window is
         // skipped silently with nothing changed.
         Intrinsics.throwUninitializedPropertyAccessException("dialog");
         throw null;
      }
      Window window = dialog.getWindow();
      if (window == null) {
         return;
      }
      // 8 is FLAG_NOT_FOCUSABLE.
      if (enabled) {
         window.clearFlags(8);
      } else {
         window.addFlags(8);
      }
      Dialog current = owner.dialog;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("dialog");
         throw null;
      }
      current.setCancelable(enabled);
   }
}
