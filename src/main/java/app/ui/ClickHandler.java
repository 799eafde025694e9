/*
 * Routes clicks on a sleep-timer view to one of three actions, chosen by the mode given at
 * construction. Mode 0 cancels a pending finish and restores brightness, and mode 1 opens the
 * timer sheet. Any other value detaches the controller, restarts its countdown from now and
 * refreshes the timer view.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final SleepTimer owner;
    public final int mode;

    public ClickHandler(SleepTimer owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                SleepTimer2 controller = owner.state;
                controller.pendingFinish = false;
                controller.host.cancelCallback(controller.offListener);
                controller.restoreBrightness();
                break;
            }

            case 1: {
                owner.showTimerSheet();
                break;
            }
            default: {
                SleepTimer2 controller = owner.state;
                controller.detach();
                Countdown timer = controller.timer;
                if (timer != null) {
                    // The new deadline is the full duration on the elapsed-realtime clock, which
                    // counts through deep sleep and ignores wall-clock changes; armed is cleared.
                    long deadline = SystemClock.elapsedRealtime() + timer.duration;
                    timer.deadline = deadline;
                    timer.armed = false;
                }
                controller.updateTimerView();
                break;
            }
        }
    }
}
