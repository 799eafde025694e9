/*
 * Runnable for several small background and UI-thread jobs, picked by kind:
 * 1  asks the server for the grammar marks of subtitle lines, in batches of 40, and hands each
 *    batch's marks (text to list of GrammarSpan) to the GrammarChecker on its main thread; a batch
 *    that fails ends the run, and the checker then forgets that batch and the rest as checked.
 * 2  waits for the overlay permission: once it is granted the action runs (only once, guarded by
 *    the shared flag); until then the check repeats every 600 ms.
 * 4  ends a library rescan on the main thread: when something changed, the main screen pushes
 *    its state to the shell again so the page reloads the library.
 * 5  runs one manga-server request of the page on a worker thread and posts the reply (or the
 *    error) back to the page.
 * 7  shows the progress of one book-import step, if that import is still the current one.
 * 8  runs a book import on its worker thread and shows the final state on the UI thread, unless
 *    the import was replaced or cancelled meanwhile.
 */
package androidx.emoji2.text;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import app.ui.AbstractHolder;
import app.ui.ApiClient;
import app.ui.ConnectionHandle;
import app.ui.ConvertingState;
import app.ui.DeferredUpdate;
import app.ui.Failure;
import app.ui.GrammarChecker;
import app.ui.GrammarSpan;
import app.ui.ImportState;
import app.ui.LocaleResources;
import app.ui.MangaApi;
import app.ui.Ok;
import app.ui.OtaResult;
import app.ui.ReadingProgress;
import app.ui.UploadProgress;

import fun.garvevia.app.MainActivity;
import fun.garvevia.app.R;
import fun.garvevia.app.ReadingImportActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import org.json.JSONArray;
import org.json.JSONObject;

public final class n_2 implements Runnable {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /** Lines per grammar request. */
    public static final int GRAMMAR_BATCH = 40;

    public n_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                List lines = (List) first;
                GrammarChecker checker = (GrammarChecker) second;
                Integer nonce = (Integer) third;
                ArrayList jobs = new ArrayList(CollectionsKt.chunked(lines, GRAMMAR_BATCH));
                for (int i = 0; i < jobs.size(); i++) {
                    Map marks = fetchGrammarMarks(checker.context, (List) jobs.get(i));
                    checker.mainHandler.post(new DeferredUpdate(marks, checker, jobs, i, nonce));
                    if (marks == null) {
                        return;
                    }
                }
                return;
            }
            case 2: {
                Ref.BooleanRef done = (Ref.BooleanRef) first;
                Context context = (Context) second;
                Function0 action = (Function0) third;
                if (done.element) {
                    return;
                }
                if (Settings.canDrawOverlays(context)) {
                    done.element = true;
                    action.invoke();
                } else {
                    mainHandler.postDelayed(new n_2(done, context, action, 2), 600L);
                }
                return;
            }
            case 4: {
                Ref.BooleanRef changed = (Ref.BooleanRef) first;
                Context context = (Context) second;
                if (changed.element && context instanceof MainActivity && !((MainActivity) context).isFinishing()) {
                    ((MainActivity) context).pushShellState();
                }
                return;
            }
            case 5: {
                Context context = (Context) first;
                JSONObject request = (JSONObject) second;
                String requestId = (String) third;
                JSONObject reply;
                try {
                    reply = MangaApi.INSTANCE.proxyRequest(context, request).put("id", requestId);
                } catch (Throwable e) {
                    Log.w("NmnManga", "запрос к серверу не прошёл", e);
                    reply = MangaApi.INSTANCE.errorJson(requestId, e);
                }
                MangaApi.INSTANCE.postToMain(reply);
                return;
            }
            case 7: {
                ReadingImportActivity activity = (ReadingImportActivity) first;
                ConnectionHandle importer = (ConnectionHandle) second;
                AbstractHolder step = (AbstractHolder) third;
                if (activity.importTask == importer && !importer.cancelled && !activity.isFinishing()) {
                    activity.setProgressPercent(percentOf(step));
                }
                return;
            }
            default: {
                Function1 task = (Function1) first;
                ConnectionHandle importer = (ConnectionHandle) second;
                ReadingImportActivity activity = (ReadingImportActivity) third;
                ImportState state;
                try {
                    state = (ImportState) task.invoke(importer);
                } catch (Throwable e) {
                    Log.w("NmnReading", "импорт сорвался", e);
                    state = new Failure(LocaleResources.getFormattedString(R.string.ri_ne_poluchilos), true);
                }
                ImportState result = state;
                activity.runOnUiThread(() -> {
                    if (activity.importTask == importer && !importer.cancelled && !activity.isFinishing()) {
                        activity.showImportState(result);
                    }
                });
            }
        }
    }

    /**
     * The whole percent of an import step that counts done against total (reading the file,
     * converting it, uploading it); -1, an indeterminate bar, for a step without counts or with a
     * total of 0.
     */
    private static int percentOf(AbstractHolder step) {
        long done;
        long total;
        if (step instanceof ReadingProgress) {
            done = ((ReadingProgress) step).done;
            total = ((ReadingProgress) step).total;
        } else if (step instanceof UploadProgress) {
            done = ((UploadProgress) step).sent;
            total = ((UploadProgress) step).total;
        } else if (step instanceof ConvertingState) {
            done = ((ConvertingState) step).done;
            total = ((ConvertingState) step).total;
        } else {
            return -1;
        }
        return total > 0 ? (int) Math.min(100L, done * 100L / total) : -1;
    }

    /**
     * POSTs lines to /api/v1/grammar/marks ({"lines": [...]}) and reads {"marks": {line: [{start,
     * end, level}]}}; every line asked about gets an entry, empty when it has no marks. null when
     * the request fails. The first commit names no path for this request; this one is the project's.
     */
    private static Map fetchGrammarMarks(Context context, List lines) {
        try {
            JSONObject body = new JSONObject().put("lines", new JSONArray(lines));
            OtaResult result = ApiClient.postJson(context, "/api/v1/grammar/marks", body);
            if (!(result instanceof Ok)) {
                return null;
            }
            JSONObject marks = ((Ok) result).json.optJSONObject("marks");
            HashMap map = new HashMap();
            for (Object line : lines) {
                String text = (String) line;
                ArrayList spans = new ArrayList();
                JSONArray array = marks != null ? marks.optJSONArray(text) : null;
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject mark = array.optJSONObject(i);
                        if (mark == null) {
                            continue;
                        }
                        int start = mark.optInt("start", -1);
                        int end = mark.optInt("end", -1);
                        if (start >= 0 && end > start && end <= text.length()) {
                            spans.add(new GrammarSpan(start, end, mark.optString("level", "")));
                        }
                    }
                }
                map.put(text, spans);
            }
            return map;
        } catch (Exception e) {
            Log.w("GrammarChecker", "grammar marks failed", e);
            return null;
        }
    }
}
