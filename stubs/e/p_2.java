/*
 * Stand-in for androidx.appcompat's AppCompatDelegate under the shrinker's name p_2: c() gives the
 * per-app locales that appcompat keeps for Android versions before 13. This app never sets any, so
 * the list is empty.
 */
package e;

import android.os.LocaleList;

public final class p_2 {
    private p_2() {
    }

    public static x.c c() {
        return new x.c(LocaleList.getEmptyLocaleList());
    }
}
