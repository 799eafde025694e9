/*
 * Turns system memory warnings into an OfflineDictionary failure with a fixed reason text; the
 * trim case also appends the trim level.
 */
package app.ui;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Handler;

/** Reports system memory pressure through OfflineDictionary. */
public final class MemoryPressureListener implements ComponentCallbacks2 {
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
    }

    /**
     * Every low-memory callback is reported, with no level check.
     */
    @Override
    public final void onLowMemory() {
        Handler handler = OfflineDictionary.mainHandler;
        OfflineDictionary.failWithReason("\u043c\u0430\u043b\u043e \u043f\u0430\u043c\u044f\u0442\u0438");
    }

    @Override
    public final void onTrimMemory(int i) {
        // 10, 15: running low / critical; 60 and up: moderate or worse in the background
        if (i == 10 || i == 15 || i >= 60) {
            Handler handler = OfflineDictionary.mainHandler;
            OfflineDictionary.failWithReason("\u0441\u0438\u0441\u0442\u0435\u043c\u0430 \u043f\u0440\u043e\u0441\u0438\u0442 \u043f\u0430\u043c\u044f\u0442\u044c (\u0443\u0440\u043e\u0432\u0435\u043d\u044c "
                    + i + ")");
        }
    }
}
