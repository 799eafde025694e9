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

    /** The playback position in ms. */
    long getLastUpdated();

    /** Seeks to a position in ms. */
    void setLastUpdated(long position);

    /** The length in ms, or 0 while unknown. */
    long getPriority();

    /** Skips to the next item for a positive step, to the previous one for a negative step. */
    void setPriority(int action);

    /** getLastUpdated under the name the Kotlin implementers override. */
    default long getPosition() {
        return getLastUpdated();
    }

    /** setLastUpdated under the name the Kotlin implementers override. */
    default void setPosition(long position) {
        setLastUpdated(position);
    }

    /** getPriority under the name the Kotlin implementers override. */
    default long getDuration() {
        return getPriority();
    }

    /** setPriority under the name the Kotlin implementers override. */
    default void handleAction(int action) {
        setPriority(action);
    }

    String getTitle();

    boolean isActive();

    PendingIntent getContentIntent();

    void dismiss();

    void refresh();
}
