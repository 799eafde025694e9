/*
 * Stand-in for androidx.webkit's WebViewFeatureInternal under the shrinker's name o_2: the platform
 * release that first offers each feature through the android.webkit API, the feature objects c
 * (resource-error code) and j (posting to a message port), and a() for the error thrown when a
 * missing feature is used.
 */
package c3;

import android.os.Build;

public final class o_2 {
    /** WEB_RESOURCE_ERROR_GET_CODE. */
    public static final Feature c = new Feature("WEB_RESOURCE_ERROR_GET_CODE");
    /** WEB_MESSAGE_PORT_POST_MESSAGE. */
    public static final Feature j = new Feature("WEB_MESSAGE_PORT_POST_MESSAGE");

    private o_2() {
    }

    public static RuntimeException a() {
        return new UnsupportedOperationException("This WebView feature is not offered on this device");
    }

    /** The first Android version whose android.webkit API offers the feature; 0 when none does. */
    public static int platformSdkFor(String feature) {
        switch (feature) {
            case "WEB_RESOURCE_ERROR_GET_CODE":
            case "WEB_MESSAGE_PORT_POST_MESSAGE":
                return 23;
            case "SERVICE_WORKER_BASIC_USAGE":
            case "SERVICE_WORKER_SHOULD_INTERCEPT_REQUEST":
                return 24;
            case "FORCE_DARK":
                return 29;
            case "ALGORITHMIC_DARKENING":
                return 33;
            default:
                return 0;
        }
    }

    /** One feature; b() is true when this Android version offers it. */
    public static final class Feature {
        private final String name;

        Feature(String name) {
            this.name = name;
        }

        public boolean b() {
            int minSdk = platformSdkFor(name);
            return minSdk > 0 && Build.VERSION.SDK_INT >= minSdk;
        }
    }
}
