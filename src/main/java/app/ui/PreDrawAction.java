/*
 * A pre-draw listener that either holds MainActivity's frames until splashUntil passes, or runs
 * once to slide a sheet up from below and fade in its scrim.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import fun.garvevia.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0: держит первый кадр MainActivity до конца заставки;
 * иначе: выдвигает нижнюю панель снизу и проявляет затемнение.
 */
public final class PreDrawAction implements ViewTreeObserver.OnPreDrawListener {
  public final int kind;
  public final Object target;

  public PreDrawAction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final boolean onPreDraw() {
    switch (kind) {
      case 0: {
        long uptimeMillis = SystemClock.uptimeMillis();
        MainActivity a = (MainActivity) target;
        boolean x;
        // Returning false cancels this frame, and the listener stays registered, so the check
        // repeats on each frame until uptime reaches splashUntil.
        if (uptimeMillis < a.splashUntil) {
          x = false;
        } else {
          View view = a.rootLayout;
          if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("frame");
            throw null;
          }
          view.getViewTreeObserver().removeOnPreDrawListener(this);
          x = true;
        }
        return x;
      }
      default: {
        BottomSheet sheet = (BottomSheet) target;
        View view = sheet.sheet;
        // Removed first so the animation starts only once; the height is valid here because layout
        // has already run before pre-draw.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.setTranslationY(view.getHeight());
        view.setVisibility(0);
        view.animate().translationY(0.0F).setDuration(150L)
            .setInterpolator(new PathInterpolator(0.32F, 0.72F, 0.0F, 1.0F)).start();
        // целевая прозрачность затемнения — альфа-канал цвета роли
        sheet.animateScrim(0.0F, (sheet.roles.lookupIndex("scrim.sheet") >>> 24 & 0xff) / 255.0F);
        return true;
      }
    }
  }
}
