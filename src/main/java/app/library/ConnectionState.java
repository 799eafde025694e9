/*
 * State of one API connection in progress: the API request, its manager and key, whether the
 * connection is up, and the account accessor and scopes once sign-in has supplied them. A
 * failure is reported to the client record kept by the manager.
 */
package app.library;

import app.client.ApiClient;
import app.client.ClientKey;
import app.client.ClientRecord;
import app.common.ErrorDetail;

public final class ConnectionState {
    public final Object api;
    public final Object manager;
    public final Object key;
    public boolean ready;
    public Object accessor;
    public Object scopes;

    public ConnectionState(Object api, Object manager, Object key) {
        this.api = api;
        this.manager = manager;
        this.key = key;
    }

    public void fail(ErrorDetail error) {
        ClientRecord record = ((ApiClient) manager).clients.get((ClientKey) key);
        if (record != null) {
            record.onConnectionFailed(error, null);
        }
    }
}
