/*
 * What a telemetry backend is created with: the application context and the wall and monotonic
 * clocks it stamps requests with (held in the bundle).
 */
package backends;

import android.content.Context;

import app.bridge.HolderBundle;

public final class ContextFactory {
    public final Context applicationContext;
    public final HolderBundle clocks;

    public ContextFactory(Context applicationContext, HolderBundle clocks) {
        this.applicationContext = applicationContext;
        this.clocks = clocks;
    }
}
