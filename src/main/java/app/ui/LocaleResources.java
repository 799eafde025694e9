/*
 * Supplies localized strings and Resources. String and plural lookups go through swappable
 * formatter fields. On releases before API 33 it builds Resources for the chosen app locales and
 * caches the last result, keyed by the locale tags and the configuration.
 */
package app.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Objects;

import app.bridge.AppController;
import fun.garvevia.app.GarveviaApp;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class LocaleResources 
{
    /**
     * Volatile, so a formatter swapped on one thread is seen by lookups on other threads. Each
     * lookup result is cast to String.
     */
    public static volatile Function2 stringFormatter = TxtUnavailable.INSTANCE;
    
    public static volatile Function3 pluralFormatter = LensManager.INSTANCE;

    public static volatile AppController resourcesCache;

    public static String getPluralString(int resId, int quantity, Object... args) 
    {
        return (String) pluralFormatter.invoke(resId, quantity, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return (String) stringFormatter.invoke(resId, args);
    }

    /** A string resource without format arguments, in the app's chosen language. */
    public static String getString(int resId) {
        return getFormattedString(resId);
    }

    public static String get(int resId) {
        return getFormattedString(resId);
    }

    public static String get(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static Resources getLocalizedResources(GarveviaApp app) {
        Resources resources = app.getResources();
        // On API 33 and above the app's own resources are returned as they are
        if (Build.VERSION.SDK_INT >= 33) {
            return resources;
        }
        x.c locales = e.p_2.c();
        // When the checked list is empty there is nothing to override, so the base resources are
        // returned without touching the cache.
        if (locales.a.a.isEmpty()) {
            return resources;
        }
        String localesTag = locales.c();
        Configuration configuration = resources.getConfiguration();
        StringBuilder sb = new StringBuilder();
        // Key example: the tags "ru" give "ru|" followed by the configuration text, so any
        // configuration change, such as rotation, also misses the cache.
        sb.append(localesTag).append('|').append(configuration);
        String s = sb.toString();
        
        // Reuse the cached resources while the locales and configuration stay the same
        AppController ac = resourcesCache;
        if (ac != null && Objects.equals((String) ac.primary, s)) {
            return (Resources) ac.secondary;
        }
        // Copying keeps the app's own configuration unchanged while only the locales are replaced.
        Configuration configuration1 = new Configuration(resources.getConfiguration());
        configuration1.setLocales(LocaleList.forLanguageTags(locales.c()));
        Resources localizedResources = app.createConfigurationContext(configuration1).getResources();
        // The key and the resources are published as one new object, so a reader never pairs one
        // call's key with another call's resources.
        AppController acNew = new AppController();
        acNew.primary = s;
        acNew.secondary = localizedResources;
        resourcesCache = acNew;
        return localizedResources;
    }
}
