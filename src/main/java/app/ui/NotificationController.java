/*
 * Contract for a controllable notification source: it exposes position, duration, title, active
 * state and content intent, and takes action, dismiss and refresh calls. getSubtitle is the only
 * member with a default, null, so implementers may leave it out.
 */
package app.ui;

import android.app.PendingIntent;

public interface NotificationController {
    default String getSubtitle() {
        return null;
    }

    long getPosition();

    void setPosition(long position);

    long getDuration();

    void handleAction(int action);

    String getTitle();

    boolean isActive();

    PendingIntent getContentIntent();

    void dismiss();

    void refresh();
}
