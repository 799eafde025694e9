/*
 * A FrameLayout that turns back presses into calls to backHandler. This works through key events
 * on every API level, and also through an OnBackInvokedDispatcher callback on API 33 and up, which
 * is registered on attach and removed on detach.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.window.OnBackInvokedDispatcher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Полноэкранный контейнер с перехватом back. */
public final class BackAwareLayout extends FrameLayout {
  public androidx.activity.q_2 backCallback;
  public final Function0 backHandler;

  public BackAwareLayout(Context context, Function0 backHandler) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");
    this.backHandler = backHandler;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    // Both the press and the release of key code 4 are consumed, but backHandler runs only once,
    // on an uncanceled action 1 event; other keys go to the default dispatch.
    if (event.getKeyCode() == 4) {
      if (event.getAction() == 1 && !event.isCanceled()) {
        backHandler.invoke();
      }
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Taking focus, even in touch mode, is what lets key events reach dispatchKeyEvent.
    setFocusableInTouchMode(true);
    requestFocus();
    if (Build.VERSION.SDK_INT >= 33) {
      androidx.activity.q_2 cb = new androidx.activity.q_2(3, this);
      OnBackInvokedDispatcher dispatcher = findOnBackInvokedDispatcher();
      if (dispatcher != null) {
        androidx.activity.l_2.p(dispatcher, cb);
      }
      // Kept so that onDetachedFromWindow can unregister this same instance.
      this.backCallback = cb;
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    androidx.activity.q_2 cb;
    if (Build.VERSION.SDK_INT >= 33 && (cb = this.backCallback) != null) {
      OnBackInvokedDispatcher dispatcher = findOnBackInvokedDispatcher();
      if (dispatcher != null) {
        dispatcher.unregisterOnBackInvokedCallback(cb);
      }
    }
    // Cleared on every detach, so a later attach registers a fresh callback.
    this.backCallback = null;
    super.onDetachedFromWindow();
  }
}
