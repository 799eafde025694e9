/*
 * Binds a ConnectionHandler to the connection it watches, so a failure can be posted to it later.
 */
package connection;

public final class ConnectionListener {
    public final ConnectionHandler listener;

    public ConnectionListener(ConnectionHandler listener) {
        this.listener = listener;
    }
}
