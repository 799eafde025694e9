package fun.garvevia.app;

import android.app.PendingIntent;
import android.os.Build;
import android.service.quicksettings.TileService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTileService;

/** Records the PendingIntent that a tile starts on API 34 and up, which ShadowTileService leaves to the real (system-bound) method. */
@Implements(TileService.class)
public class RecordingTileShadow extends ShadowTileService {
    public PendingIntent started;

    @Implementation(minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    protected void startActivityAndCollapse(PendingIntent pendingIntent) {
        started = pendingIntent;
    }
}
