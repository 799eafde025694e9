/*
 * Runs submitted jobs one at a time on a background thread, in the order they came.
 */
package execution;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JobQueue {
    protected final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void submit(Runnable job) {
        worker.execute(job);
    }
}
