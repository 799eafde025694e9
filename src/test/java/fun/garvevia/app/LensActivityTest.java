/*
 * Marks the lens as already explained, allows overlay drawing and notifications, then builds
 * LensActivity and takes the consent request it started for a result. Feeding that request
 * RESULT_OK with a binder-carrying intent makes the activity start LensService; the test walks the
 * app's queue of started services to the SESSION one, checks its code and data extras, and runs a
 * real service from that intent to check its capture session, its bubble and the lens_on flag.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/**
 * Onboarding end: with the overlay permission given, LensActivity asks for screen-capture consent,
 * hands the granted consent to LensService as SESSION, and the service starts its session.
 */
@RunWith(RobolectricTestRunner.class)
public class LensActivityTest {
    @Test
    public void consentStartsTheServiceSession() {
        Application app = RuntimeEnvironment.getApplication();
        // With lens_explained set and both permissions in place, setup() is expected to go
        // straight to the consent request; commit() writes it at once, before the activity reads
        // it.
        app.getSharedPreferences("nmn_shell", 0).edit().putBoolean("lens_explained", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        Activity activity = Robolectric.buildActivity(LensActivity.class).setup().get();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no consent asked", consent);
        // What the system's consent dialog answers: the projection token as a binder extra.
        Bundle token = new Bundle();
        // The grant intent carries the platform's media-projection extra key with a plain Binder
        // as its value.
        token.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        Intent grant = new Intent("consent-token").putExtras(token);
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, grant);

        Intent session = shadowOf(app).getNextStartedService();
        // Other services may have been started first, so each started intent is skipped until one
        // with ACTION_SESSION turns up or the queue is empty.
        while (session != null && !LensService.ACTION_SESSION.equals(session.getAction())) {
            session = shadowOf(app).getNextStartedService();
        }
        assertNotNull("no SESSION start", session);
        // The service intent must carry the result code under "code" and the granted intent under
        // "data", recognisable here by its "consent-token" action.
        assertEquals(Activity.RESULT_OK, session.getIntExtra("code", 0));
        assertEquals("consent-token", ((Intent) session.getParcelableExtra("data")).getAction());

        // Creates the service and delivers the SESSION intent with flags 0 and start id 1; idling
        // the looper afterwards lets its posted set-up run.
        LensService service = Robolectric.buildService(LensService.class, session).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no capture session", service.projectionSession);
        assertTrue("no bubble", service.bubbleView.isAttachedToWindow());
        assertTrue(app.getSharedPreferences("nmn_shell", 0).getBoolean("lens_on", false));
    }
}
