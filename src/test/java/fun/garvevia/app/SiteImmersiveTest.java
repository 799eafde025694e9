// Checks job 3.3: the page's GarveviaStage.immersive(...) request enters and leaves immersive mode.
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ImmersiveBridge;

@RunWith(RobolectricTestRunner.class)
public class SiteImmersiveTest {
    @Test
    public void pageRequestHidesAndRestoresSystemBars() {
        // The bridge is tested on a real site page, with the same signed-in setup as
        // SiteActivityTest.
        SiteActivity activity = SiteActivityTest.open(SiteActivityTest.BASE + "/watch/1");
        // The page calls the object it reaches as GarveviaStage.
        ImmersiveBridge stage = (ImmersiveBridge) shadowOf(activity.webView)
                .getJavascriptInterface("GarveviaStage");
        WindowInsetsController bars = activity.getWindow().getInsetsController();
        // The mask covers the status and navigation bars only, so other inset types in the
        // requested set do not affect the checks.
        int systemBars = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();

        // The bridge's effect is seen only after the main looper is drained, so each call is
        // followed by an idle.
        stage.immersive(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Entering immersive mode drops both bar types from the requested set, lets bars show
        // briefly on a swipe, and hides the activity's header.
        assertEquals(0, bars.getRequestedVisibleTypes() & systemBars);
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                bars.getSystemBarsBehavior());
        assertEquals(View.GONE, activity.headerLayout.getVisibility());

        stage.immersive(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving immersive mode puts both bars back in the requested set and shows the header
        // again.
        assertEquals(systemBars, bars.getRequestedVisibleTypes() & systemBars);
        assertEquals(View.VISIBLE, activity.headerLayout.getVisibility());
    }
}
