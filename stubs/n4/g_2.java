/*
 * Stand-in for one listener entry of a Play-services task (n4.g_2): the executor the listener runs
 * on and the listener, which hears of success, failure, cancellation or any completion according
 * to the constructor that made the entry.
 */
package n4;

import java.util.concurrent.Executor;

public final class g_2 {
    private final Executor executor;
    private final Object listener;
    private final int kind;

    public g_2(Executor executor, d_2 listener) {
        this(executor, listener, 0);
    }

    public g_2(Executor executor, c listener) {
        this(executor, listener, 1);
    }

    public g_2(Executor executor, a_2 listener) {
        this(executor, listener, 2);
    }

    public g_2(Executor executor, b_2 listener) {
        this(executor, listener, 3);
    }

    private g_2(Executor executor, Object listener, int kind) {
        this.executor = executor;
        this.listener = listener;
        this.kind = kind;
    }

    /** Tells the listener of the finished task on its executor, if the outcome is the one it waits for. */
    void a(h_2 task) {
        executor.execute(() -> {
            switch (kind) {
                case 0:
                    if (task.d()) {
                        ((d_2) listener).f(task.b());
                    }
                    break;
                case 1:
                    if (!task.d() && !task.d) {
                        ((c) listener).t(task.a());
                    }
                    break;
                case 2:
                    if (task.d) {
                        ((a_2) listener).b();
                    }
                    break;
                default:
                    ((b_2) listener).d(task);
                    break;
            }
        });
    }
}
