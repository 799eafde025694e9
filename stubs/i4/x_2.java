/*
 * Stand-in for androidx.webkit's WebViewFeature under the shrinker's name x_2: a answers whether a
 * feature is there, from what the platform WebView API offers on this Android version. Features
 * that only the WebView support library's provider channel offers (web message listeners,
 * document-start scripts and the like) are reported missing, and the callers take their own
 * fall-back.
 */
package i4;

import android.os.Build;

public final class x_2 {
    private x_2() {
    }

    public static boolean a(String feature) {
        int minSdk = c3.o_2.platformSdkFor(feature);
        return minSdk > 0 && Build.VERSION.SDK_INT >= minSdk;
    }
}
