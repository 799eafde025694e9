/*
 * Job queue for the work of the emoji data component: a job may come as a Runnable or as a holder
 * whose payload is the Runnable to run.
 */
package queries;

import app.script.DocumentScript;

import execution.JobQueue;

public final class QueryConstants extends JobQueue {
    public void submit(DocumentScript holder) {
        Object payload = holder.payload;
        if (payload instanceof Runnable) {
            submit((Runnable) payload);
        }
    }
}
