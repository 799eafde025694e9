/*
 * The WebView dark-mode features the shell asks about, and the error for a feature that is
 * enabled but offered neither natively nor through the compatibility library.
 */
package app.webcompat.internal;

public final class WebFeatures {
    /** WebSettings.setForceDark exists from Android 10 and stops working from Android 13. */
    public static final ForceDarkFeature forceDark = new ForceDarkFeature("FORCE_DARK", 29, 32);
    /** The force-dark strategy has no framework API. */
    public static final ForceDarkFeature forceDarkStrategy = new ForceDarkFeature("FORCE_DARK_STRATEGY", Integer.MAX_VALUE, 0);

    private WebFeatures() {
    }

    public static UnsupportedOperationException unsupportedError() {
        return new UnsupportedOperationException("neither this Android version nor the installed WebView offers this feature");
    }
}
