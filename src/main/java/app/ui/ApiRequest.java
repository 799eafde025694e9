/*
 * Runs one API call with a stored JSON body, choosing the method and path from the kind value. It
 * returns whatever ApiClient.request gives back, without converting it.
 */
package app.ui;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

public final class ApiRequest implements Function0 {
    /**
     * All fields are final, so each instance sends the same request every time b() is called.
     */
    public final int kind;
    public final Context context;
    public final JSONObject requestBody;

    public ApiRequest(Context context, JSONObject jSONObject, int kind) {
        this.kind = kind;
        this.context = context;
        this.requestBody = jSONObject;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Every branch passes the same context and body objects that were given to the constructor
        // on to ApiClient.request.
        JSONObject jSONObject = this.requestBody;
        Context context = this.context;
        // 1 posts a name, every other kind patches the settings
        switch (kind) {
            case 0:
                ExecutorService executorService = ApiClient.executor;
                Object request = ApiClient.request(context, "PATCH", "/api/v1/settings", jSONObject);
                return request;
            case 1:
                ExecutorService executorService2 = ApiClient.executor;
                Object request2 = ApiClient.request(context, "POST", "/api/v1/names", jSONObject);
                return request2;
            default:
                ExecutorService executorService3 = ApiClient.executor;
                Object request3 = ApiClient.request(context, "PATCH", "/api/v1/settings", jSONObject);
                return request3;
        }
    }
}
