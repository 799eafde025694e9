/*
 * Declared in the manifest only to carry "backend:" metadata entries that name the telemetry
 * backend factories; it is never started or bound.
 */
package backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class BackendDiscoveryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
