/*
 * Chooses the app's UI language and applies it as the per-app locale, through the platform
 * LocaleManager on API 33 and later and through LocaleDelegate before that. The last value applied
 * is kept in the ui_lang_set preference, so later calls can tell whether the current locale was
 * set by this code. A different choice made elsewhere is left alone unless the call is forced.
 */
package app.ui;

import android.app.LocaleManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import app.bridge.AppController;
import app.core.LocaleDelegate;
import app.core.LocaleListApi;
import app.core.LocaleManagerApi;
import app.core.LocaleSync;
import app.locale.LocaleTags;
import app.util.RangeCoercionKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public abstract class LocaleHelper {
    public static volatile Context appContext;
    public static final Set supportedLocales;
    public static final Set webLocales;

    static {
        Set of = SetsKt.setOf(new String[]{"ru", "ja", "en", "zh"});
        supportedLocales = of;
        SetsKt.setOf(new String[]{"en", "ja", "zh"});
        // Only these languages are accepted from the saved web preference; anything else is
        // replaced by a computed default.
        Set of2 = SetsKt.setOf(new String[]{"ru", "ja"});
        webLocales = of2;
    }

    /**
     * A true boolean applies the chosen language even when the current app locale differs from the
     * last recorded one.
     */
    public static void applyLocale(Context context, boolean z) {
        String lowerCase;
        SharedPreferences sharedPreferences = context.getSharedPreferences("nmn_shell", 0);
        LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
        Intrinsics.checkNotNullExpressionValue(locales, "getLocales(...)");
        // Collects the system's locale tags in preference order; only the first is used below.
        IntRange until = RangeCoercionKt.until(0, locales.size());
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(until, 10));
        Iterator it = until.iterator();
        while (((IntProgressionIterator) it).hasNext()) {
            arrayList.add(locales.get(((IntProgressionIterator) it).nextInt()).toLanguageTag());
        }
        String str = null;
        String string = sharedPreferences.getString("ui_lang_web", "");
        if (string == null) {
            string = "";
        }
        boolean hasText = !StringsKt.isBlank(new AppController(context, 26).getToken());
        Set set = webLocales;
        if (!set.contains(string)) {
            // With a stored token, the default follows the first system language: ja-JP or ja_JP
            // reduce to ja and keep it, while en-US reduces to en and becomes ru. With no token,
            // or no system locale at all, the default is ru.
            if (hasText) {
                String str2 = (String) CollectionsKt.firstOrNull(arrayList);
                if (str2 != null) {
                    String substringBefore = StringsKt.substringBefore(StringsKt.substringBefore(str2, '-', str2), '_', StringsKt.substringBefore(str2, '-', str2));
                    lowerCase = substringBefore.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                } else {
                    lowerCase = null;
                }
                string = Intrinsics.areEqual(lowerCase, "ja") ? "ja" : "ru";
            } else {
                string = "ru";
            }
        }
        String currentLocale = currentLocale(context);
        String string2 = sharedPreferences.getString("ui_lang_set", "");
        String str3 = string2 == null ? "" : string2;
        // Unless forced, a change is made only when no app locale is set yet or when the current
        // one equals the last recorded value.
        if (z || currentLocale.length() <= 0 || currentLocale.equals(str3)) {
            if (string.equals("zh")) {
                string = "zh-CN";
            }
            // Nothing is applied when the target already matches the current locale, which leaves
            // str null.
            if (!string.equals(currentLocale)) {
                str = string;
            }
        }
        if (str != null) {
            int sdk2 = Build.VERSION.SDK_INT;
            if (sdk2 >= 33) {
                ((LocaleManager) context.getSystemService(LocaleManager.class)).setApplicationLocales(LocaleList.forLanguageTags(str));
            } else {
                LocaleTags a2 = LocaleTags.fromTags(str);
                LocaleSync localeSync = LocaleDelegate.sync;
                a2.getClass();
                if (sdk2 >= 33) {
                    Object d = LocaleDelegate.localeManager();
                    if (d != null) {
                        LocaleManagerApi.setLocales(d, LocaleListApi.forTags(a2.toTags()));
                    }
                } else if (!a2.equals(LocaleDelegate.appLocales)) {
                    // The delegate's locales are replaced and applied under its lock, and only
                    // when they differ from the current value.
                    synchronized (LocaleDelegate.lock) {
                        LocaleDelegate.appLocales = a2;
                        LocaleDelegate.applyLocales();
                    }
                }
            }
            // The value is recorded only if reading the locale back now returns it, so a change
            // that has not taken effect is not remembered.
            if (currentLocale(context).equals(str)) {
                sharedPreferences.edit().putString("ui_lang_set", str).apply();
            }
        }
    }

    /**
     * Returns the per-app locales as a tag string, empty when none are set, read from the platform
     * on API 33 and later and from LocaleDelegate before that.
     */
    public static String currentLocale(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33) {
            String languageTags = ((LocaleManager) context.getSystemService(LocaleManager.class)).getApplicationLocales().toLanguageTags();
            Intrinsics.checkNotNullExpressionValue(languageTags, "toLanguageTags(...)");
            return languageTags;
        }
        String tags = LocaleDelegate.getAppLocales().toTags();
        Intrinsics.checkNotNullExpressionValue(tags, "toLanguageTags(...)");
        return tags;
    }
}
