/*
 * Builds a platform LocaleList from a comma-separated tag string.
 */
package app.core;

import android.os.LocaleList;

public final class LocaleListApi {
    private LocaleListApi() {
    }

    public static LocaleList forTags(String tags) {
        return LocaleList.forLanguageTags(tags);
    }
}
