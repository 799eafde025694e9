/*
 * A row of the sleep timer's choice sheets: kind 1 sets the timer length, kind 0 how long before
 * the end to ask; either way the choice is kept and the main sheet comes back.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SleepChoiceAction implements Function0 {
    public final SleepTimer timer;
    public final int minutes;
    public final int kind;

    public SleepChoiceAction(SleepTimer timer, int minutes, int kind) {
        this.timer = timer;
        this.minutes = minutes;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        SleepTimer timer = this.timer;
        if (this.kind == 1) {
            timer.minutes = this.minutes;
        } else {
            timer.askMinutes = this.minutes;
        }
        timer.updateTimer();
        timer.showTimerSheet();
        return Unit.INSTANCE;
    }
}
