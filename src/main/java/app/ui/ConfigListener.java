/*
 * Forwards every configuration change reported through ComponentCallbacks to the LensService's
 * onRotated, whatever actually changed; low-memory notices are ignored.
 */
package app.ui;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import fun.garvevia.app.LensService;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigListener implements ComponentCallbacks {
   public final LensService service;

   public ConfigListener(LensService service) {
      this.service = service;
   }

   public void onConfigurationChanged(Configuration newConfig) {
      Intrinsics.checkNotNullParameter(newConfig, "newConfig");
      LensService service = this.service;
      service.onRotated();
   }

   public void onLowMemory() {
   }
}
