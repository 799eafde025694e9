/*
 * Stand-in for the Play-services helper (i4.q7) that reads a finished task: its result, or an
 * ExecutionException with its failure, or a CancellationException.
 */
package i4;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class q7 {
    private q7() {
    }

    public static Object a(n4.h_2 task) throws ExecutionException {
        if (task.d()) {
            return task.b();
        }
        if (task.d) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.a());
    }
}
