/*
 * Performs one of four jobs picked by kind. Kind 0 runs an Action only if the PlayerActivity is
 * alive and still on the load generation captured in code, so callbacks from an earlier load are
 * dropped. Kind 1 fetches the names list with a conditional GET built from a previous
 * RevisionState. On a 200 response it posts a BackgroundLoader carrying the old and new state to
 * NameCache's handler. Kind 2 fans an event out to registered listener entries, and any other kind
 * forwards code and extra to a Dispatcher held in a Wrapper.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;

import fun.garvevia.app.PlayerActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;

import common.ListenerEntry;
import common.ListenerEvent;
import dispatchers.Dispatcher;
import kotlin.Result;
import kotlin.Triple;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import app.util.ReadersKt;
import wrappers.Wrapper;

import org.json.JSONObject;

public final class DispatchTask2 implements Runnable {
    public final int code;
    public final Object payload;
    public final Object extra;
    public final int kind;

    public DispatchTask2(int code, int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.code = code;
        this.extra = extra;
    }

    /**
     * Builds a kind 1 names fetch; state may be null when there is no cached revision to validate
     * against.
     */
    public DispatchTask2(int code, Context context, RevisionState state) {
        this.kind = 1;
        this.payload = context;
        this.extra = state;
        this.code = code;
    }

    /**
     * Builds a kind 0 task; code is compared with the activity's loadGeneration when the task
     * runs.
     */
    public DispatchTask2(int code, PlayerActivity activity, Function0 action) {
        this.kind = 0;
        this.code = code;
        this.payload = activity;
        this.extra = action;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PlayerActivity activity = (PlayerActivity) payload;
                // Example: scheduled with code 3, the action is skipped once loadGeneration has
                // moved to 4 or the activity is destroyed.
                if (code == activity.loadGeneration.get() && !activity.destroyed)
                    ((Function0) extra).invoke();
                break;
            }

            case 1: {
                Context context = (Context) payload;
                RevisionState state = (RevisionState) extra;
                String ifNoneMatch = null;
                if (state != null) {
                    String rev = state.rev;
                    ifNoneMatch = state.etag;
                    // A stored etag is preferred; when it is empty, a non-empty revision is passed
                    // to i_2.B between two quote strings, and an empty revision leaves ifNoneMatch
                    // null. state.etag and state.revision must not be null.
                    if (ifNoneMatch.length() <= 0) {
                        ifNoneMatch = rev.length() > 0
                                ? androidx.media3.decoder.ffmpeg.i_2.B("\"", rev, "\"")
                                : null;
                    }
                }
                ExecutorService executor = ApiClient.executor;
                String token = ApiClient.getToken(context);
                Triple result;
                // Without a token no request is made and the status is reported as 401.
                if (StringsKt.isBlank(token)) {
                    result = new Triple(401, null, null);
                } else {
                    HttpURLConnection conn = null;
                    try {
                        conn = ReplyUtils.connect(
                                ApiClient.getBasePath(context) + "/api/v1/names",
                                "GET", token, null, new UriFunction(4, ifNoneMatch));
                        int responseCode = conn.getResponseCode();
                        // Any non-200 status, such as 304 for an unchanged list, carries neither
                        // body nor ETag.
                        if (responseCode != 200) {
                            result = new Triple(responseCode, null, null);
                        } else {
                            InputStream stream = conn.getInputStream();
                            Intrinsics.checkNotNullExpressionValue(stream, "getInputStream(...)");
                            Charset charset = Charsets.UTF_8;
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(stream, charset), 8192);
                            String body;
                            // The reader is closed on both paths; if reading fails it goes through
                            // CloseHelper.closeFinally and the error is rethrown, so an Exception
                            // ends in the outer catch as status 0.
                            try {
                                body = ReadersKt.readText(reader);
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(reader, t);
                                throw t;
                            }
                            reader.close();
                            Object parsedJson;
                            try {
                                // Malformed JSON does not fail the request: the status stays 200
                                // with a null JSONObject.
                                parsedJson = new JSONObject(body);
                            } catch (Throwable t) {
                                parsedJson = new Result.Failure(t);
                            }
                            JSONObject jsonObject = (JSONObject) (parsedJson instanceof Result.Failure ? null : parsedJson);
                            String etagHeader = conn.getHeaderField("ETag");
                            result = new Triple(responseCode, jsonObject, etagHeader);
                        }
                    } catch (Exception e) {
                        result = new Triple(0, null, null);
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
                RevisionState fallback;
                int status = ((Number) result.getFirst()).intValue();
                JSONObject json = (JSONObject) result.getSecond();
                String etag = (String) result.getThird();
                // Only a 200 response gets past here, so 304, 401 and network failures (status 0)
                // post nothing.
                if (status == 200) {
                    NameCache cache = NameCache.INSTANCE;
                    RevisionState parsed;
                    // A body that parses into a state is stamped with the response ETag, or an
                    // empty string if there is none; otherwise the previous state is reused, and
                    // if that is also null nothing is posted.
                    if (status == 200 && (parsed = NameCache.parseEntryList(json)) != null) {
                        fallback = RevisionState.withEtag(parsed, etag == null ? "" : etag);
                    } else {
                        fallback = state;
                    }
                    if (fallback != null) {
                        Handler handler = (Handler) NameCache.secondaryLazy.getValue();
                        // The loader receives this task's code, the old state and the resolved
                        // one, and runs on NameCache's lazily created handler.
                        handler.post(new BackgroundLoader(this.code, state, fallback, context, 5));
                    }
                }
                break;
            }

            case 2: {
                CopyOnWriteArraySet set = (CopyOnWriteArraySet) payload;
                ListenerEvent event = (ListenerEvent) extra;
                for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>) set) {
                    // Released entries are skipped; every other entry records code unless it is
                    // -1, is marked pending, then receives the event. The set iterates over a
                    // snapshot, so changes during dispatch don't affect this pass.
                    if (!entry.released) {
                        if (code != -1) {
                            entry.flags.add(code);
                        }
                        entry.pending = true;
                        event.invoke(entry.listener);
                    }
                }
                break;
            }

            default:
                ((Dispatcher) ((Wrapper) payload).delegate).dispatch(code, extra);
                break;
        }
    }
}
