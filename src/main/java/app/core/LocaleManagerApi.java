/*
 * Sets the app's locales through the platform LocaleManager (Android 13 and later), given as an
 * untyped object so callers on older versions never load the class.
 */
package app.core;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class LocaleManagerApi {
    private LocaleManagerApi() {
    }

    public static void setLocales(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
