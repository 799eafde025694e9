/*
 * Keeps one shared ComponentDiscovery, created on the first getInstance call under the INSTANCE
 * lock, so concurrent callers always receive the same object.
 */
package app.discovery;

import android.content.Context;

public final class DiscoverySingleton {
    public static final DiscoverySingleton INSTANCE;

    public ComponentDiscovery discovery = null;

    static {
        INSTANCE = new DiscoverySingleton();
    }

    public static ComponentDiscovery getInstance(Context context) {
        synchronized (INSTANCE) {
            Object localContext;
            if (INSTANCE.discovery == null) {
                // The application context is preferred when present; mode 0 stores it without
                // loading names.
                if (context.getApplicationContext() != null) {
                    localContext = context.getApplicationContext();
                } else {
                    localContext = context;
                }

                INSTANCE.discovery = new ComponentDiscovery((Context) localContext, 0);
            }

            return INSTANCE.discovery;
        }
    }
}
