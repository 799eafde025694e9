/*
 * Checks LensTile's click under RecordingTileShadow, whose started field holds the PendingIntent
 * the tile launched. The first test brings LensService up with overlay permission so its bubble is
 * attached, lets the tile listen so it reads active, then expects one click to tear down the
 * bubble, the running flag and the saved lens_on flag, and a second click to start LensActivity.
 * The second test denies overlay drawing and expects the overlay settings screen for the app's
 * package, with the tile left inactive.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;

/**
 * A tap on the Quick Settings tile: with the lens on it turns it off (bubble gone, flag cleared,
 * tile inactive), and the next tap opens the lens screen that turns it on again; with the lens off
 * and no overlay permission it opens the permission settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingTileShadow.class)
public class LensTileTest {
    @Test
    public void tapTurnsTheLensOff() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        LensService service = Robolectric.setupService(LensService.class);
        View bubble = service.bubbleView;
        assertTrue(bubble.isAttachedToWindow());
        LensTile tile = Robolectric.setupService(LensTile.class);
        // The tile is read only after onStartListening, while the service is running.
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        tile.onClick();

        assertFalse(bubble.isAttachedToWindow());
        assertFalse(LensService.running);
        // The default passed to getBoolean is true, so the check fails unless lens_on was actually
        // written as false.
        assertFalse(app.getSharedPreferences("nmn_shell", 0).getBoolean("lens_on", true));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());

        tile.onClick();

        // The tile's launch is read back from the shadow rather than from the activity stack.
        PendingIntent started = ((RecordingTileShadow) Shadow.extract(tile)).started;
        assertNotNull("nothing started", started);
        assertEquals(LensActivity.class.getName(), shadowOf(started).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tapWithoutPermissionOpensOverlaySettings() {
        ShadowSettings.setCanDrawOverlays(false);
        LensTile tile = Robolectric.setupService(LensTile.class);
        tile.onStartListening();

        tile.onClick();

        RecordingTileShadow shadow = Shadow.extract(tile);
        assertNotNull("nothing started", shadow.started);
        Intent started = shadowOf(shadow.started).getSavedIntent();
        assertTrue(shadowOf(shadow.started).isActivity());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
        // The data string names the app's package literally.
        assertEquals("package:fun.garvevia.app", started.getDataString());
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
    }
}
