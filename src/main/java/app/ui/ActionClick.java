/*
 * Handles the overlay's buttons by kind: 0 and 3 close the host, 1 shares the recognized text, 2
 * starts region selection, and any other kind shows the menu. host is cast to Source for
 * closing and hiding.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import fun.garvevia.app.MainActivity;
import kotlin.text.StringsKt;

/**
 * Кнопки оверлея: закрыть, поделиться распознанным текстом через MainActivity,
 * начать выбор области, показать меню.
 */
public final class ActionClick implements View.OnClickListener {
  public final int kind;
  public final LensOverlay state;

  public ActionClick(LensOverlay state, int kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        ((Source) this.state.host).close();
        return;
      case 1: {
        LensOverlay v = this.state;
        v.hideMenu();
        Context context = v.context;
        ContextWrapper host = v.host;
        WrappedText source = v.ocrResult;
        String text;
        String shared;
        // No source or no text yields an empty string, and an empty string shares nothing; the
        // click then only hides the menu.
        if (source != null && (text = source.toWrappedText()) != null) {
          shared = StringsKt.trim(text).toString();
        } else {
          shared = null;
        }
        if (shared == null) {
          shared = "";
        }
        if (shared.length() != 0) {
          ((Source) host).onHidden();
          Intent intent = new Intent(context, MainActivity.class);
          intent.setAction("android.intent.action.SEND");
          intent.setType("text/plain");
          intent.putExtra("android.intent.extra.TEXT", shared);
          intent.addFlags(268435456);
          context.startActivity(intent);
          // Closing after the share applies to the overlay over other apps, not to spot mode.
          if (!v.spotMode) {
            ((Source) host).close();
          }
        }
        return;
      }
      case 2: {
        LensOverlay v = this.state;
        v.hideMenu();
        v.startRegionSelect();
        return;
      }
      case 3:
        ((Source) this.state.host).close();
        return;
      default: {
        LensOverlay v = this.state;
        // The menu is shown and positioned only when hideMenu returns false and the menu view
        // exists.
        if (!v.hideMenu()) {
          View menu = v.menuLayout;
          if (menu != null) {
            menu.setVisibility(0);
            v.positionMenu();
          }
        }
        return;
      }
    }
  }
}
