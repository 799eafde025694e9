/*
 * Small static helpers for overlay window contexts, media route discovery and window inset
 * fitting.
 */
package app.ui;

import android.content.Context;
import android.media.RouteDiscoveryPreference;
import android.view.WindowManager;

import media.CategoryList;

public abstract class WindowUtils {
    public static Context createWindowContext(Context context) {
        // 2038: TYPE_APPLICATION_OVERLAY
        return context.createWindowContext(2038, null);
    }

    /**
     * The category list becomes the preferred features, and false turns off active scanning.
     */
    public static RouteDiscoveryPreference.Builder createRouteDiscoveryBuilder(CategoryList categoryList) {
        return new RouteDiscoveryPreference.Builder(categoryList, false);
    }

    public static void doNothing() {
    }

    /**
     * A mask of 0 means the window is not fitted to any system inset type.
     */
    public static void clearFitInsetsTypes(WindowManager.LayoutParams layoutParams) {
        layoutParams.setFitInsetsTypes(0);
    }
}
