/*
 * Dark-mode settings of a WebView: algorithmic darkening (Android 13 and later) and the force-dark
 * mode (Android 10 to 12). The force-dark strategy has no framework setter and is left as it is.
 */
package app.webcompat;

import android.os.Build;
import android.webkit.WebSettings;

public final class ForceDarkSettings {
    public final WebSettings settings;

    private ForceDarkSettings(WebSettings settings) {
        this.settings = settings;
    }

    public static ForceDarkSettings wrap(WebSettings settings) {
        return new ForceDarkSettings(settings);
    }

    public static void setAlgorithmicDarkening(WebSettings settings, boolean allowed) {
        if (Build.VERSION.SDK_INT >= 33) {
            settings.setAlgorithmicDarkeningAllowed(allowed);
        }
    }

    /** Lets the page's own dark theme win over darkening by the WebView. */
    public void applyStrategy() {
        setAlgorithmicDarkening(settings, false);
    }

    @SuppressWarnings("deprecation")
    public void setMode(int mode) {
        if (Build.VERSION.SDK_INT >= 29) {
            settings.setForceDark(mode);
        }
    }
}
