/*
 * Outcome of one telemetry upload: the HTTP status, the wait the server asked for before the next
 * upload, and the redirect target for 3xx replies.
 */
package app.library;

import java.net.URL;

public final class TransportResponse {
    public final int code;
    public final long nextRequestMillis;
    public final URL redirectUrl;

    public TransportResponse(int code, long nextRequestMillis, URL redirectUrl) {
        this.code = code;
        this.nextRequestMillis = nextRequestMillis;
        this.redirectUrl = redirectUrl;
    }
}
