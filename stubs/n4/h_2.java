/*
 * Stand-in for the Play-services task (n4.h_2): completes once with a result, an exception or a
 * cancellation, and then runs the listener entries queued on b, each on its own executor. c() is
 * isComplete, d() isSuccessful, b() the result, a() the exception; the field d says it was
 * cancelled. j() runs the queued entries when the task is already complete.
 */
package n4;

import java.util.ArrayDeque;

public final class h_2 {
    public final Listeners b = new Listeners();
    public volatile boolean d;
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    public h_2() {
    }

    public boolean c() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean d() {
        synchronized (lock) {
            return complete && !d && exception == null;
        }
    }

    /** The result; throws IllegalStateException before completion, or the wrapped exception on failure. */
    public Object b() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (d) {
                throw new java.util.concurrent.CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public Exception a() {
        synchronized (lock) {
            return exception;
        }
    }

    public void e(Exception e) {
        finish(null, e, false);
    }

    public void setResult(Object value) {
        finish(value, null, false);
    }

    public void cancel() {
        finish(null, null, true);
    }

    private void finish(Object value, Exception e, boolean cancelled) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            d = cancelled;
        }
        b.flush(this);
    }

    public void j() {
        if (c()) {
            b.flush(this);
        }
    }

    /** The listener entries waiting for the task to finish; d adds one. */
    public static final class Listeners {
        private final ArrayDeque<g_2> queue = new ArrayDeque<>();

        public void d(g_2 entry) {
            synchronized (queue) {
                queue.add(entry);
            }
        }

        void flush(h_2 task) {
            while (true) {
                g_2 entry;
                synchronized (queue) {
                    entry = queue.poll();
                }
                if (entry == null) {
                    return;
                }
                entry.a(task);
            }
        }
    }
}
