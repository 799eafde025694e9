/*
 * Told when a connection to a remote service fails.
 */
package connection;

import app.common.ErrorDetail;

public interface ConnectionHandler {
    void onError(ErrorDetail error);
}
