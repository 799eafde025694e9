/*
 * Per-request record: key, response handle and timeout are fixed, while cancelled, done and result
 * are mutable slots left for other code to set.
 */
package app.ui;

import async.ResponseHandle;

public final class Job {
    public final String key;
    public final ResponseHandle response;
    public final long timeoutMillis;
    public boolean cancelled;
    public boolean done;
    public BatchResult result;

    public Job(String key, ResponseHandle response, long timeoutMillis) {
        this.key = key;
        this.response = response;
        this.timeoutMillis = timeoutMillis;
    }
}
