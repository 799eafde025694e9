/*
 * Runs runnables one after another on a thread through a thread-local deque in SaveSuccess, so a
 * runnable started while another is running waits its turn instead of nesting. The default kind
 * installs a fresh deque on the current thread and then runs its runnable. Kind 0 needs such a
 * deque already present on the thread.
 */
package app.tasks;

import app.util.ObjectsUtil;

import java.util.ArrayDeque;
import java.util.Deque;

public final class SerialTask implements Runnable {

    public final int kind;

    public final Runnable runnable;

    public SerialTask(Runnable runnable, int kind) {
        this.kind = kind;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Deque ad = (Deque) app.ui.Ok.localQueue.get();
                ObjectsUtil.checkNotNull(ad);
                Runnable next = runnable;
                ad.add(next);
                // Only the first caller on this thread drains the queue.
                if ((ad.size() <= 1)) {
                    // If A, while running, submits B, the deque holds A and B, so B's call returns
                    // at once. After A ends, A is removed and B is peeked and run, and the loop
                    // stops when the deque is empty.
                    while (true) {
                        next.run();
                        ad.removeFirst();
                        next = (Runnable) ad.peekFirst();
                        if ((next == null)) {
                            break;
                        }
                    }
                }
                break;
            default:
                app.ui.Ok.localQueue.set(new ArrayDeque<Runnable>());
                runnable.run();
                break;
        }
    }
}
