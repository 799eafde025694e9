/*
 * Acts as a one-shot layout listener. On the first global layout after registration it unregisters
 * itself from the host's scroll view, then smooth-scrolls that ScrollView to the target's top
 * offset within its parent.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

   public final LookupPanel host;
   public final View target;

   public ScrollOnLayoutListener(LookupPanel host, View target) {
      this.host = host;
      this.target = target;
   }

   @Override
   public final void onGlobalLayout() {
      LookupPanel host = this.host;
      View scroll = host.scroll;
      // Each access to an unset scroll throws instead of being skipped.
      if (scroll == null) {
         Intrinsics.throwUninitializedPropertyAccessException("scroll");
         throw null;
      }
      // Removing a listener from a dead observer throws IllegalStateException, so the alive check
      // guards the removal; the scroll still happens either way.
      if (scroll.getViewTreeObserver().isAlive()) {
         View current = host.scroll;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
         }
         current.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
      ScrollView scrollView = host.scroll;
      if (scrollView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("scroll");
         throw null;
      }
      scrollView.smoothScrollTo(0, this.target.getTop());
   }
}
