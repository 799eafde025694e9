/*
 * Stand-in for androidx.core's LocaleListCompat under the shrinker's name c: a holds the platform
 * list (in its own field a), c() gives the list as language tags.
 */
package x;

import android.os.LocaleList;

public final class c {
    public final Platform a;

    public c(LocaleList locales) {
        this.a = new Platform(locales);
    }

    /** The locales as a comma-separated list of language tags. */
    public final String c() {
        return a.a.toLanguageTags();
    }

    public static final class Platform {
        public final LocaleList a;

        Platform(LocaleList locales) {
            this.a = locales;
        }
    }
}
