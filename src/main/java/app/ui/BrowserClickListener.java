/*
 * Click handler for two sheet buttons, chosen by kind. Both first dismiss the sheet. Kind 0 then
 * opens a fixed start page, while any other kind clears stored browsing data and confirms with a
 * toast.
 */
package app.ui;

import app.bridge.AppController;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import fun.garvevia.app.BrowserActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserClickListener implements View.OnClickListener {
   public final int kind;
   public final SheetBuilder session;
   public final BrowserActivity activity;

   public BrowserClickListener(SheetBuilder session, BrowserActivity activity, int kind) {
      super();
      this.kind = kind;
      this.session = session;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      BrowserActivity activity = this.activity;
      SheetBuilder session = this.session;
      AppController prefs = null;
      int flag;
      switch(kind) {
         case 0:
            flag = BrowserActivity.DEFAULT_FLAG;
            session.dismiss();
            activity.openUrl("https://m.youtube.com/");
            return;
         default:
            flag = BrowserActivity.DEFAULT_FLAG;
            session.dismiss();
            // prefs must be initialized before the click; otherwise an uninitialized-property
            // exception is thrown.
            AppController current = activity.prefs;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("prefs");
            } else {
               prefs = current;
            }

            ((SharedPreferences)prefs.primary).edit().remove("br_hist").apply();
            ((PositionCache)activity.replyStore.getValue()).entries.clear();
            ((SharedPreferences)activity.playerLazy.getValue()).edit().remove("shifts").apply();
            // The toast comes only after the history key, the cached position entries and the
            // stored shifts are removed; the edits use apply, so they are written asynchronously.
            Toast.makeText(activity, "История очищена", 0).show();
      }
   }
}
