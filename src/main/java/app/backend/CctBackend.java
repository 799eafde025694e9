/*
 * Telemetry upload backend: where batches are posted, how long a reply may take and how they are
 * written as JSON.
 */
package app.backend;

import app.json.JsonEncoderConfig;

import java.net.URL;

public final class CctBackend {
    public final URL endpoint;
    public final int readTimeout;
    public final JsonEncoderConfig encoder;

    public CctBackend(URL endpoint, int readTimeout, JsonEncoderConfig encoder) {
        this.endpoint = endpoint;
        this.readTimeout = readTimeout;
        this.encoder = encoder;
    }
}
