/*
 * Stand-in for androidx.webkit's WebSettingsCompat under the shrinker's name b_2: b allows or forbids
 * algorithmic darkening of pages (Android 13 and up; earlier the call has no platform setting).
 */
package b3;

import android.os.Build;
import android.webkit.WebSettings;

public final class b_2 {
    private b_2() {
    }

    public static void b(WebSettings settings, boolean allow) {
        if (Build.VERSION.SDK_INT >= 33) {
            settings.setAlgorithmicDarkeningAllowed(allow);
        }
    }
}
