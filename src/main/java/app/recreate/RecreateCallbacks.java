/*
 * Watches the activity lifecycle while an activity is being relaunched on old Android versions
 * (before 9). currentActivity holds the token of the activity being recreated; when that activity
 * pauses for the relaunch before it was ever started again, the old instance is stopped
 * explicitly (DispatchTask kind 13), which the platform skips in that case.
 */
package app.recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.tasks.DispatchTask;

public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentActivity;
    private Activity activity;
    private final int recreatingHash;
    private boolean started;
    private boolean destroyed;
    private boolean stopQueued;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
        this.recreatingHash = activity.hashCode();
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
        if (activity == a) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (destroyed && !stopQueued && !started && queueStop(a)) {
            stopQueued = true;
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (activity == a) {
            activity = null;
            destroyed = true;
        }
    }

    private boolean queueStop(Activity paused) {
        try {
            Object token = q.c.c.get(paused);
            if (token != currentActivity || paused.hashCode() != recreatingHash) {
                return false;
            }
            Object activityThread = q.c.b.get(paused);
            q.c.g.postAtFrontOfQueue(new DispatchTask(activityThread, 13, token));
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
