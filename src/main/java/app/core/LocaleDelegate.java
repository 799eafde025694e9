/*
 * The app's UI-locale choice. From Android 13 the system keeps it (LocaleManager); before that
 * the app keeps it itself: appLocales holds the choice, applyLocales makes it the default locale of
 * the process and of the app's resources and stores it through LocaleReader, and applyStored
 * restores the stored choice at start-up.
 */
package app.core;

import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import app.locale.LocaleReader;
import app.locale.LocaleTags;

import java.util.Locale;

public final class LocaleDelegate {
    public static final Object lock = new Object();
    public static final LocaleSync sync = new LocaleSync();
    public static LocaleTags appLocales = LocaleTags.EMPTY;
    /** Set once the start-up locale migration has run. */
    public static volatile boolean initialized;
    public static volatile Context appContext;

    private LocaleDelegate() {
    }

    /** The platform LocaleManager on Android 13 and later, otherwise null. */
    public static Object localeManager() {
        Context context = appContext;
        if (Build.VERSION.SDK_INT >= 33 && context != null) {
            return context.getSystemService(LocaleManager.class);
        }
        return null;
    }

    public static LocaleTags getAppLocales() {
        Object manager = localeManager();
        if (manager != null) {
            return new LocaleTags(((LocaleManager) manager).getApplicationLocales());
        }
        synchronized (lock) {
            return appLocales;
        }
    }

    /** Applies appLocales to the process and stores them; call while holding lock. */
    public static void applyLocales() {
        LocaleTags locales = appLocales;
        Locale first = locales.first();
        Context context = appContext;
        if (first != null) {
            Locale.setDefault(first);
        }
        if (context != null) {
            Resources resources = context.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocales(locales.isEmpty() ? Resources.getSystem().getConfiguration().getLocales() : locales.localeList);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            String tags = locales.toTags();
            sync.execute(() -> LocaleReader.writeLocales(context, tags));
        }
    }

    /** Restores the stored choice when none has been made in this process yet. */
    public static void applyStored(Context context) {
        appContext = context.getApplicationContext();
        if (localeManager() != null) {
            return;
        }
        synchronized (lock) {
            if (appLocales.isEmpty()) {
                LocaleTags stored = LocaleTags.fromTags(LocaleReader.readLocales(context));
                if (!stored.isEmpty()) {
                    appLocales = stored;
                    applyLocales();
                }
            }
        }
    }
}
