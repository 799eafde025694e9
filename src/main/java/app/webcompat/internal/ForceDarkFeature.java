/*
 * One WebView dark-mode feature: whether the framework offers it (native, between two Android
 * versions) and whether the WebView supports it through the compatibility library (never here:
 * the app uses the framework WebView API only).
 */
package app.webcompat.internal;

import android.os.Build;

public final class ForceDarkFeature {
    public final String name;
    public final int minSdk;
    public final int maxSdk;

    public ForceDarkFeature(String name, int minSdk, int maxSdk) {
        this.name = name;
        this.minSdk = minSdk;
        this.maxSdk = maxSdk;
    }

    public boolean isNativeSupported() {
        return Build.VERSION.SDK_INT >= minSdk && Build.VERSION.SDK_INT <= maxSdk;
    }

    public boolean isCompatSupported() {
        return false;
    }
}
