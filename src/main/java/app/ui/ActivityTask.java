/*
 * Deferred action on MainActivity whose kind picks what runs. Kinds 0, 1, 2 and any unknown kind
 * refresh the shell state, with 0 and 1 adding guards first. Kind 3 runs the cleanup hook and, if
 * an overlay is pending, may start audio and schedules a follow-up task.
 */
package app.ui;

import fun.garvevia.app.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityTask implements Function0 {
    public final int kind;
    public final MainActivity activity;

    public ActivityTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                boolean z = MainActivity.running;
                // Skips the refresh once the activity is destroyed, since the task may run after
                // teardown.
                if (!mainActivity.isDestroyed()) {
                    mainActivity.pushShellState();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                boolean z = MainActivity.running;
                // Refreshes only on a live activity that needs no update and has at least one
                // stored flag.
                if (!mainActivity.isDestroyed() && !mainActivity.updateRequired) {
                    boolean z2 = Flags.active;
                    if (!Flags.load(mainActivity).getAll().isEmpty()) {
                        mainActivity.pushShellState();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                MainActivity activity = this.activity;
                boolean z = MainActivity.running;
                // No destroyed check here, unlike kinds 0 and 1.
                activity.pushShellState();
                return Unit.INSTANCE;
            }
            case 3: {
                MainActivity activity2 = this.activity;
                activity2.cleanupHook.invoke();
                if (activity2.overlayPending) {
                    // Starts the lens only when prompting is allowed and it is not already
                    // running.
                    if (activity2.canPromptOverlay && !ReplyUtils.serviceRunning) {
                        ReplyUtils.startLens(activity2, null);
                    }
                    // Posts a MainActivityTask of kind 1 to mainHandler about 350 ms later, whether or
                    // not audio started.
                    activity2.mainHandler.postDelayed(new MainActivityTask(activity2, 1), 350L);
                }
                return Unit.INSTANCE;
            }
            default: {
                MainActivity activity3 = this.activity;
                boolean z2 = MainActivity.running;
                activity3.pushShellState();
                return Unit.INSTANCE;
            }
        }
    }
}
