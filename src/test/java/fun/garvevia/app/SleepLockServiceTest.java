/*
 * Checks that SleepLockService reacts to its start intent only when the action is SLEEP_LOCK. An
 * unknown action must perform no global action at all. SLEEP_LOCK must perform the lock-screen
 * global action and return START_NOT_STICKY, so the system does not restart the service with the
 * same request.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAccessibilityService;

/** The sleep timer's last step: the lock service locks the screen on SLEEP_LOCK and on nothing else. */
@RunWith(RobolectricTestRunner.class)
public class SleepLockServiceTest {
    @Test
    public void locksOnlyOnSleepLock() {
        SleepLockService service = Robolectric.setupService(SleepLockService.class);
        ShadowAccessibilityService shadow = Shadows.shadowOf(service);

        // The start ids 1 and 2 are arbitrary; only the action decides what happens.
        service.onStartCommand(new Intent("fun.garvevia.app.OTHER"), 0, 1);
        assertTrue(shadow.getGlobalActionsPerformed().isEmpty());

        int mode = service.onStartCommand(new Intent("fun.garvevia.app.SLEEP_LOCK"), 0, 2);
        assertEquals(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN,
                (int) shadow.getGlobalActionsPerformed().get(0));
        // START_NOT_STICKY means the system does not restart the service to replay a lock once the
        // process is gone.
        assertEquals(android.app.Service.START_NOT_STICKY, mode);
    }
}
