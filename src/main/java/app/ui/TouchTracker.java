/*
 * On UP or CANCEL of a touch, posts a DelayedStopTask to the host view's message queue, so the
 * stop runs after the current event has finished dispatching. The task gets the tracked pointer id
 * and the pending value as read at that moment.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

/**
 * Отслеживает активный палец/стилус и по завершении касания (UP/CANCEL) откладывает
 * остановку рисования на следующий кадр через post().
 */
public final class TouchTracker {

    /** When a touch last reached a swipe-dismiss layout, in wall-clock ms. */
    public static volatile long lastTouchAt;

    public boolean pending;                          /** флаг, передаваемый в отложенную задачу */
    public final View host;                          /** окно, на котором рисуем */
    public final TapPopup owner;
    public int activePointer;                        /** чей это палец/стилус (id), -1 — нет */

    public TouchTracker(ViewGroup host, TapPopup owner) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(owner, "own");
        this.host = host;
        this.owner = owner;
        // Starts with no pointer tracked; -1 is the sentinel that handleTouch checks.
        activePointer = -1;
    }

    public final void handleTouch(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int pointer = activePointer;
            // An UP with no tracked pointer posts nothing, and other actions such as DOWN and MOVE
            // are ignored entirely.
            if (pointer != -1) {
                boolean wasPending = pending;
                DelayedStopTask task = new DelayedStopTask(this, pointer, wasPending);
                host.post(task);
            }
        }
    }
}
