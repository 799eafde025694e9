/*
 * The player's control panel as accessibility services hear it: announce reads a state word such
 * as play or pause, with the position and duration when they are known.
 */
package app.ui;

import android.view.View;

public final class PlayerPanel {
    public final View view;

    public PlayerPanel(View view) {
        this.view = view;
    }

    /** positionMs and durationMs of 0 mean unknown and are left out. */
    public final void announce(long positionMs, long durationMs, String label) {
        StringBuilder text = new StringBuilder(label);
        if (durationMs > 0) {
            text.append(", ").append(TimerSupport.formatDuration(positionMs)).append(" / ").append(TimerSupport.formatDuration(durationMs));
        }
        this.view.announceForAccessibility(text);
    }
}
