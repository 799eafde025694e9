package app.ui;

import java.net.HttpURLConnection;

/** A cancellation flag and the current connection, visible across threads. */
public final class ConnectionHandle {

    /** Set when the transfer should stop. */
    public volatile boolean cancelled;

    /** The current connection, if any. */
    public volatile HttpURLConnection connection;
}
