/*
 * A handle on one piece of scheduled work: a runnable posted to a handler after a delay. The work
 * runs at most once; cancel() takes it off the handler and keeps it from running if it was
 * already on its way, so a closed screen can drop whatever it had scheduled.
 */
package app.work;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public final class WorkHandle implements Runnable {
    private static final int WAITING = 0;
    private static final int RAN = 1;
    private static final int CANCELLED = 2;

    public final Handler handler;
    public final Runnable work;
    private final AtomicInteger state = new AtomicInteger(WAITING);

    public WorkHandle(Handler handler, Runnable work) {
        this.handler = handler;
        this.work = work;
    }

    /** Schedules work on the main thread after delayMs. */
    public static WorkHandle postDelayed(Runnable work, long delayMs) {
        WorkHandle handle = new WorkHandle(new Handler(Looper.getMainLooper()), work);
        handle.handler.postDelayed(handle, delayMs);
        return handle;
    }

    @Override
    public final void run() {
        if (this.state.compareAndSet(WAITING, RAN)) {
            this.work.run();
        }
    }

    /** Keeps the work from running; true when it had not run yet. */
    public final boolean cancel() {
        this.handler.removeCallbacks(this);
        return this.state.compareAndSet(WAITING, CANCELLED);
    }

    public final boolean isCancelled() {
        return this.state.get() == CANCELLED;
    }

    /** Whether the work ran or was cancelled. */
    public final boolean isDone() {
        return this.state.get() != WAITING;
    }
}
