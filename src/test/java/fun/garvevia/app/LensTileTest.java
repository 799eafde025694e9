package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.service.quicksettings.Tile;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** With the lens on, a tap on the Quick Settings tile turns it off: bubble gone, flag cleared, tile inactive. */
@RunWith(RobolectricTestRunner.class)
public class LensTileTest {
    @Test
    public void tapTurnsTheLensOff() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        LensService service = Robolectric.setupService(LensService.class);
        View bubble = service.bubbleView;
        assertTrue(bubble.isAttachedToWindow());
        LensTile tile = Robolectric.setupService(LensTile.class);
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        tile.onClick();

        assertFalse(bubble.isAttachedToWindow());
        assertFalse(LensService.running);
        assertFalse(app.getSharedPreferences("nmn_shell", 0).getBoolean("lens_on", true));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
    }
}
