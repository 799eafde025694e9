/*
 * Deferred request that sends payload as a POST to "/api/v1/vocab/cards" through
 * ApiClient.request, using the source panel's context, and returns whatever that call returns.
 * Both switch branches send the same request, so kind does not change what is sent.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;

public final class VocabCardPostTask implements Function0 {
    public final int kind;
    public final LookupPanel source;
    public final JSONObject payload;

    public VocabCardPostTask(LookupPanel source, JSONObject payload, int kind) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ExecutorService executor = ApiClient.executor;
                // The request runs on the thread that calls invoke.
                return ApiClient.request(source.context, "POST", "/api/v1/vocab/cards", payload);
            }
            default: {
                ExecutorService executor = ApiClient.executor;
                return ApiClient.request(source.context, "POST", "/api/v1/vocab/cards", payload);
            }
        }
    }
}
