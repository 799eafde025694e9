/*
 * One telemetry upload: the log requests sent together in a single POST.
 */
package app.transport;

import java.util.ArrayList;
import java.util.List;

public final class BatchedRequest {
    public final List<Object> logRequests;

    public BatchedRequest(List<Object> logRequests) {
        this.logRequests = new ArrayList<>(logRequests);
    }
}
