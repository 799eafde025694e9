/*
 * Network settings of a data source: how long to wait for a connection and for each read (ms),
 * and the pool its read buffers come from. apply sets the timeouts on a connection before it is
 * opened.
 */
package datasource;

import java.net.URLConnection;

import buffer.BufferPool;

public final class TimeoutPolicy {
    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    public final BufferPool bufferPool;

    public TimeoutPolicy(int connectTimeoutMs, int readTimeoutMs, BufferPool bufferPool) {
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.bufferPool = bufferPool;
    }

    public void apply(URLConnection connection) {
        connection.setConnectTimeout(connectTimeoutMs);
        connection.setReadTimeout(readTimeoutMs);
    }
}
