/*
 * Listens for app-op changes and acts only on changes for this app's own package, which it
 * compares with the context's package name. It then posts a TaskRunnable of kind 0, built from the
 * callback, context, observer and handler, onto the handler's thread.
 */
package app.ui;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AppOpsWatcher implements AppOpsManager.OnOpChangedListener {

   public final Context context;
   public final Handler handler;
   public final Ref.BooleanRef callback;
   public final Function0 observer;

   public AppOpsWatcher(Context context, Handler handler, Ref.BooleanRef callback, Function0 observer) {
      this.context = context;
      this.handler = handler;
      this.callback = callback;
      this.observer = observer;
   }

   @Override
   public final void onOpChanged(String op, String packageName) {
      if (Intrinsics.areEqual(packageName, this.context.getPackageName())) {
         this.handler.post(
            new TaskRunnable(this.callback, this.context, this.observer, this.handler, 0)
         );
      }
   }
}
