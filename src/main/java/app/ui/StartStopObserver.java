/*
 * On each start or stop event of an observed owner, runs the task held in the static
 * ReplyUtils.activeTask, if one is set. Other events are ignored. The task is not cleared here, so it
 * can run on every start and stop.
 */
package app.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StartStopObserver implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_STOP) {
            LensActionTask lensActionTask = ReplyUtils.activeTask;
            if (lensActionTask != null) {
                lensActionTask.invoke();
            }
        }
    }
}
