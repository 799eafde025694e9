/*
 * What a telemetry backend is created with: the application context and the wall and monotonic
 * clocks it stamps requests with (held in the bundle).
 */
package backends;

import android.content.Context;

import app.bridge.OcrCache;

public final class ContextFactory {
    public final Context applicationContext;
    public final OcrCache clocks;

    public ContextFactory(Context applicationContext, OcrCache clocks) {
        this.applicationContext = applicationContext;
        this.clocks = clocks;
    }
}
