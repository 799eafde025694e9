/*
 * Connection bookkeeping for one API client: the request it serves, the last failure and the
 * listeners told about it. refresh retries a failed connection.
 */
package app.client;

import app.api.ApiRequest;
import app.common.ErrorDetail;

import java.util.ArrayList;
import java.util.List;

public final class ClientRecord {
    public final ApiRequest request;
    public final List<FailureListener> listeners = new ArrayList<>();
    public ErrorDetail lastFailure;

    public ClientRecord(ApiRequest request) {
        this.request = request;
    }

    public void onConnectionFailed(ErrorDetail status, Exception cause) {
        lastFailure = status;
        for (FailureListener listener : new ArrayList<>(listeners)) {
            listener.onFailed(status, cause);
        }
    }

    /** Forgets a recorded failure and reconnects with the default scopes. */
    public void refresh() {
        if (lastFailure == null) {
            return;
        }
        lastFailure = null;
        request.connectService(null, request.defaultScopes());
    }

    /** Told when this client's connection fails. */
    public interface FailureListener {
        void onFailed(ErrorDetail status, Exception cause);
    }
}
