/*
 * The app's chosen UI locales, as an ordered list that converts to and from a comma-separated
 * BCP-47 tag string ("ru", "ja,en" ...). The empty list means "follow the system".
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleTags {
    public static final LocaleTags EMPTY = new LocaleTags(LocaleList.getEmptyLocaleList());

    public final LocaleList localeList;

    public LocaleTags(LocaleList localeList) {
        this.localeList = localeList;
    }

    public static LocaleTags fromTags(String tags) {
        if (tags == null || tags.isEmpty()) {
            return EMPTY;
        }
        return new LocaleTags(LocaleList.forLanguageTags(tags));
    }

    public String toTags() {
        return localeList.toLanguageTags();
    }

    public boolean isEmpty() {
        return localeList.isEmpty();
    }

    /** The first locale, or null when the list is empty. */
    public Locale first() {
        return localeList.isEmpty() ? null : localeList.get(0);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocaleTags && ((LocaleTags) other).localeList.equals(localeList);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public String toString() {
        return toTags();
    }
}
