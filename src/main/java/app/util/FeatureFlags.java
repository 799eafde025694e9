/*
 * Which WebView features the shell may use on this device. A feature counts only when the
 * android.webkit API of this Android version offers it (the release each one arrived in is kept
 * by c3.o_2); features that only the WebView support library's provider channel offers, such as
 * DOCUMENT_START_SCRIPT and WEB_MESSAGE_LISTENER, are reported missing, and the shell takes its
 * fallback paths for them. FORCE_DARK stops counting from Android 13, where the setting no longer
 * has an effect.
 */
package app.util;

import android.os.Build;

public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isEnabled(String feature) {
        int sdk = Build.VERSION.SDK_INT;
        if ("FORCE_DARK".equals(feature) && sdk >= 33) {
            return false;
        }
        int since = c3.o_2.platformSdkFor(feature);
        return since > 0 && sdk >= since;
    }
}
