/*
 * Input stream over an HTTP response body that also disconnects the connection when it is closed.
 */
package app.ui;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class ConnectionClosingStream extends FilterInputStream {

    public final HttpURLConnection connection;

    public ConnectionClosingStream(HttpURLConnection connection, InputStream in) {
        super(in);
        this.connection = connection;
    }

    @Override
    public final void close() throws IOException {
        HttpURLConnection connection = this.connection;
        try {
            super.close();
        } finally {
            connection.disconnect();
        }
    }
}
