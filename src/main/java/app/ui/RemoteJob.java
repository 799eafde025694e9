/*
 * Runs one of three lookup-panel jobs in b, chosen by mode: a word search through ApiClient, a
 * card fetch by id, or opening a grammar page. Mode 1 first requests the card's edit endpoint. If
 * that answer is not status 200, it falls back to the list endpoint filtered by ids. Any
 * throwable, checked ones included, leaves b unchanged through rethrow.
 */
package app.ui;

import android.content.Context;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RemoteJob implements Function0 {

    public final int mode;
    public final String arg;
    public final LookupPanel owner;

    public RemoteJob(LookupPanel owner, String word, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.arg = word;
    }

    /**
     * This constructor fixes mode 1, so it always performs the card fetch with str as the id.
     */
    public RemoteJob(String str, LookupPanel owner) {
        this.mode = 1;
        this.arg = str;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.mode) {
                case 0:
                    ExecutorService executor = ApiClient.executor;
                    return ApiClient.searchWord(this.owner.context, this.arg);
                case 1:
                    // The id is encoded once and used in both URLs. A space becomes "+", so "a b"
                    // is requested as "a+b".
                    String encode = URLEncoder.encode(this.arg, "UTF-8");
                    ExecutorService executorService = ApiClient.executor;
                    LookupPanel lookupPanel = this.owner;
                    Context context = lookupPanel.context;
                    RawResponse request = ApiClient.request(context, "GET", androidx.media3.decoder.ffmpeg.i_2.B("/api/v1/cards/", encode, "/edit"), null);
                    // Only an exact 200 keeps the first response. Any other status, such as 404,
                    // triggers the second request, whose result is returned whatever its status.
                    return request.status != 200 ? ApiClient.request(context, "GET", "/api/v1/cards?ids=" + encode, null) : request;
                default:
                    // refresh on the owner runs before the grammar URL is opened.
                    this.owner.refresh();
                    HashMap hashMap = BrowserView.assetCache;
                    Context context2 = this.owner.context;
                    ExecutorService executorService2 = ApiClient.executor;
                    ReplyUtils.openUrl(context2, ApiClient.getBasePath(context2) + "/grammar/" + this.arg);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // rethrow never returns. The throw keyword is there only to satisfy the compiler's
            // flow check.
            throw rethrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
