/*
 * Quick Settings tile that shows and toggles the on-screen dictionary overlay. The overlay counts
 * as on only when the stored lens flag, the overlay permission and ReplyUtils.serviceRunning all
 * hold; refreshTile turns that into the tile's state, subtitle and description. A tap switches the
 * overlay off when it is on, and otherwise opens settings if the permission or the service is
 * missing; on a locked device the tap goes through unlockAndRun. The listening callbacks keep the
 * static instance pointing at the live tile and store in preferences whether the tile is added.
 */
package fun.garvevia.app;

import app.bridge.AppController;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.util.Log;

import androidx.media3.decoder.ffmpeg.i_2;

import app.ui.LensActionTask;
import app.ui.LensTileTask;
import app.ui.LocaleResources;
import app.ui.ReplyUtils;

public final class LensTile extends TileService {

    /**
     * Non-null only between onStartListening and onStopListening of the same tile object.
     */
    public static volatile LensTile instance;

    /** Обновляет состояние, подпись и описание плитки. */
    public final void refreshTile() {
        Tile tile = getQsTile();
        // getQsTile returns null outside a listening window, so in that case there is nothing to
        // update.
        if (tile == null) return;
        boolean overlayOn = new AppController(this, 26).isLensOn() && Settings.canDrawOverlays(this) && ReplyUtils.serviceRunning;
        tile.setState(overlayOn ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.setLabel(LocaleResources.getFormattedString(R.string.lens_tile_label));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Subtitles need API 29. When the overlay is off, the subtitle shows the overlay hint;
            // when it is on, ReplyUtils.screenCaptureOn chooses between the screen-capture text
            // and the on-screen-button text.
            tile.setSubtitle(!overlayOn ? LocaleResources.getFormattedString(R.string.lti_slovar_poverh_ekrana)
                    : ReplyUtils.screenCaptureOn ? LocaleResources.getFormattedString(R.string.lti_vidit_ekran)
                    : LocaleResources.getFormattedString(R.string.lti_knopka_na_ekrane));
        }
        tile.setContentDescription(overlayOn
                ? LocaleResources.getFormattedString(R.string.lti_garvevia_slovar_poverh_ekrana_vklyuchen)
                : LocaleResources.getFormattedString(R.string.lti_garvevia_vklyuchit_slovar_poverh_ekrana));
        tile.updateTile();
    }

    public final void toggleOverlay() {
        Log.i("NmnLens", "плитка: включено="
                + (new AppController(this, 26).isLensOn() && Settings.canDrawOverlays(this))
                + ", служба=" + ReplyUtils.serviceRunning);
        boolean systemReady = new AppController(this, 26).isLensOn()
                && Settings.canDrawOverlays(this) && ReplyUtils.serviceRunning;
        // When the overlay is on, the lens_on flag is cleared first. Then the current overlay task
        // runs if there is one; otherwise ReplyUtils.stopOverlay is called.
        if (systemReady) {
            i_2.u((SharedPreferences) new AppController(this, 26).primary, "lens_on", false);
            LensActionTask act = ReplyUtils.lensTask;
            if (act != null) {
                act.invoke();
            } else {
                ReplyUtils.stopLens(this);
            }
        } else {
            // When the overlay is off but both the permission and the service are ready, nothing
            // is started here and only the tile is refreshed.
            if (!Settings.canDrawOverlays(this) || !ReplyUtils.isServiceEnabled(this)) {
                Intent intent = ReplyUtils.settingsIntent(this);
                // From API 34 startActivityAndCollapse takes a PendingIntent, and since API 31 a
                // mutability flag is required; FLAG_UPDATE_CURRENT replaces the extras of an
                // existing matching intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startActivityAndCollapse(PendingIntent.getActivity(this, 0, intent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                } else {
                    startActivityAndCollapse(intent);
                }
            }
        }
        // Runs on every path, so the tile shows the new flag right after the tap.
        refreshTile();
    }

    @Override
    public final void onClick() {
        super.onClick();
        if (isLocked()) {
            unlockAndRun(new LensTileTask(this, 0));
        } else {
            toggleOverlay();
        }
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        LensTile.instance = this;
        AppController ap = new AppController(this, 26);
        // Listening implies the tile is in the panel, so the added flag is set here if it is not
        // set yet.
        if (!ap.isLensTileAdded()) ap.setLensTileAdded(true);
        refreshTile();
    }

    @Override
    public final void onStopListening() {
        // Cleared only while it still points here, so an older tile stopping does not erase a
        // newer listening one.
        if (LensTile.instance == this) LensTile.instance = null;
        super.onStopListening();
    }

    @Override
    public final void onTileAdded() {
        super.onTileAdded();
        new AppController(this, 26).setLensTileAdded(true);
    }

    @Override
    public final void onTileRemoved() {
        new AppController(this, 26).setLensTileAdded(false);
        super.onTileRemoved();
    }
}
