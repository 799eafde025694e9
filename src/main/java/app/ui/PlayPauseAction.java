/*
 * Packs two MiniTimerView actions into one Kotlin Function0, so either can be passed where a
 * no-argument callback is expected; the kind set at construction picks the branch on each invoke.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Kind 0 toggles pause/resume; any other kind stops the timer and notifies its callback. */
public final class PlayPauseAction implements Function0 {
    public final int kind;
    public final MiniTimerView owner;

    public PlayPauseAction(MiniTimerView miniTimerView, int n7) {
        this.kind = n7;
        this.owner = miniTimerView;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MiniTimerView miniTimerView = this.owner;
                // The event name comes from the current paused flag: "resume" while paused,
                // "pause" otherwise.
                miniTimerView.addTimerEvent(miniTimerView.paused ? "resume" : "pause");
                return Unit.INSTANCE;
            }
            default: {
                MiniTimerView miniTimerView = this.owner;
                // State is updated before the optional callback runs, so the callback sees the
                // timer already refreshed; a null callback is skipped.
                miniTimerView.updateState();
                Function0 callback = miniTimerView.onChange;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
