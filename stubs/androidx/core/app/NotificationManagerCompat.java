/*
 * Stand-in for androidx.core's NotificationManagerCompat over the platform NotificationManager
 * (minimum SDK 26, so every call is the platform's own).
 */
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Passes each call straight to the platform NotificationManager; from() builds a new wrapper every
 * time.
 */
public final class NotificationManagerCompat {
    public final NotificationManager mNotificationManager;

    public NotificationManagerCompat(Context context) {
        this.mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        return mNotificationManager.areNotificationsEnabled();
    }

    public void notify(String tag, int id, Notification notification) {
        mNotificationManager.notify(tag, id, notification);
    }

    public void cancel(String tag, int id) {
        mNotificationManager.cancel(tag, id);
    }
}
