/*
 * Drives LensActivity through its onboarding dialogs with overlay drawing denied at the start.
 * Each dialog is advanced by tapPrimary, which clicks the step's primary button and then idles the
 * main looper, so the next dialog or request exists before the test reads it. The test then plays
 * the system's part in order: it grants overlay drawing before returning from settings, grants the
 * notification permission, and expects the screen-capture consent intent to be launched last.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** Lens onboarding: explanation → overlay permission settings → notification permission → screen-capture consent. */
@RunWith(RobolectricTestRunner.class)
public class LensOnboardingTest {
    @Test
    public void stepsLeadToConsent() {
        // Overlay drawing starts denied; the test expects an overlay step to follow the
        // explanation.
        ShadowSettings.setCanDrawOverlays(false);
        LensActivity activity = Robolectric.buildActivity(LensActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue("no explanation", explanation != null && explanation.isShowing());
        tapPrimary(explanation);
        Dialog overlayStep = ShadowDialog.getLatestDialog();
        // The overlay step must be a new dialog, not the explanation dialog still showing.
        assertTrue("no overlay step", overlayStep != explanation && overlayStep.isShowing());
        tapPrimary(overlayStep);

        ShadowActivity.IntentForResult settings = screen.getNextStartedActivityForResult();
        assertNotNull("overlay settings not opened", settings);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());
        // The permission is granted before the result comes back, but the result code is
        // RESULT_CANCELED, so moving on cannot depend on the code being RESULT_OK.
        ShadowSettings.setCanDrawOverlays(true);
        screen.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // 600 ms of main-looper time lets any delayed follow-up run before the permission request
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        ShadowActivity.PermissionsRequest notify = screen.getLastRequestedPermission();
        assertNotNull("notifications not asked", notify);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, notify.requestedPermissions[0]);
        activity.onRequestPermissionsResult(notify.requestCode, notify.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        // The consent intent is matched by component against the intent MediaProjectionManager
        // builds itself, so no system activity name is written here.
        ShadowActivity.IntentForResult consent = screen.getNextStartedActivityForResult();
        assertNotNull("no consent asked", consent);
        assertEquals(activity.getSystemService(android.media.projection.MediaProjectionManager.class)
                .createScreenCaptureIntent().getComponent(), consent.intent.getComponent());
    }

    /** The step card's buttons row is its last child; the primary button comes last in it. */
    private static void tapPrimary(Dialog step) {
        // The dialog's content root; its first child is taken as the step card.
        ViewGroup card = (ViewGroup) step.findViewById(android.R.id.content);
        card = (ViewGroup) card.getChildAt(0);
        ViewGroup buttons = (ViewGroup) card.getChildAt(card.getChildCount() - 1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        // Idling runs the work the click posted, so the caller finds the next step in place.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
