/*
 * An accessibility service that ignores all events and interrupts and only locks the screen when
 * it is started with the SLEEP_LOCK action.
 */
package fun.garvevia.app;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import java.util.Objects;

public final class SleepLockService extends AccessibilityService {
    public static final int DEFAULT_FLAG = 0;

    @Override public void onAccessibilityEvent(AccessibilityEvent event) {}

    @Override public void onInterrupt() {}

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        if (Objects.equals(intent != null ? intent.getAction() : null,
                "fun.garvevia.app.SLEEP_LOCK")) {
            performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
        }
        // Each lock request is a one-off, so the service is not restarted after being killed.
        return START_NOT_STICKY;
    }
}
