/*
 * Runs one of eleven deferred jobs as a no-argument function, chosen by taskKind, with host, input
 * and options reinterpreted per kind. invoke casts the three fields to what its kind needs and
 * calls one private helper. The shorter constructor fixes kind 1 and places the tab in host, the
 * sheet in input and the activity in options. Anything a helper throws, checked or not, leaves
 * invoke unchanged.
 */
package app.ui;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.EditText;

import app.compat.ResultCompat;
import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.LensService;
import fun.garvevia.app.PlayerActivity;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunner implements Function0<Object> {
    public final int taskKind;
    public final Object host;
    public final Object input;
    public final Object options;

    public TaskRunner(Object host, Object input, Object options, int taskKind) {
        this.taskKind = taskKind;
        this.host = host;
        this.input = input;
        this.options = options;
    }

    public TaskRunner(SheetBuilder sheet, BrowserActivity activity, PageRecord tab) {
        this.taskKind = 1;
        this.input = sheet;
        this.options = activity;
        this.host = tab;
    }

    @Override
    public final Object invoke() {
        try {
            // Kinds 0 to 9 map to fixed jobs; any other value, negative or 10 and up, falls to the
            // heartbeat. Fields of the wrong type for the kind fail with ClassCastException.
            switch (this.taskKind) {
                case 0:
                    BrowserActivity.submitVideoTitle(
                            (EditText) this.host,
                            (SheetBuilder) this.input,
                            (BrowserActivity) this.options);
                    return Unit.INSTANCE;
                case 1:
                    return TaskRunner.openSubtitleSheet(
                            (SheetBuilder) this.input,
                            (BrowserActivity) this.options,
                            (PageRecord) this.host);
                case 2:
                    return TaskRunner.sendProgress(
                            (BrowserView) this.host,
                            (ClipRecord) this.input,
                            (String) this.options);
                case 3:
                    return TaskRunner.buildNativeReport(
                            (Context) this.host,
                            (Throwable) this.input,
                            (String) this.options);
                case 4:
                    return TaskRunner.buildBootReport(
                            (Context) this.host,
                            (String) this.input,
                            (List) this.options);
                case 5:
                    return TaskRunner.searchEntries(
                            (SubtitleNotifier) this.host,
                            (String) this.input,
                            (Integer) this.options);
                case 6:
                    return TaskRunner.stopWatching(
                            (Ref.BooleanRef) this.host,
                            (AppOpsManager) this.input,
                            (AppOpsWatcher) this.options);
                case 7:
                    return TaskRunner.recognize(
                            (LensService) this.host,
                            (Bitmap) this.input,
                            (Bars) this.options);
                case 8:
                    return TaskRunner.loadVocabStatus(
                            (LookupPanel) this.host,
                            (JSONArray) this.input,
                            (String) this.options);
                case 9:
                    return TaskRunner.submitInput(
                            (EditText) this.host,
                            (BottomSheet) this.input,
                            (Function1) this.options);
                default:
                    return TaskRunner.sendHeartbeat(
                            (PlayerActivity) this.host,
                            (PingRef) this.input,
                            (String) this.options);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so the compiler accepts throwing a
        // checked exception here. The unchecked cast leaves the same object thrown, and the return
        // type lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    private static Object openSubtitleSheet(
            SheetBuilder sheet,
            BrowserActivity activity,
            PageRecord tab) {
        // The current sheet is dismissed first, so it closes even when the skin check below
        // throws.
        sheet.dismiss();
        ThemeRoles skin = activity.skin;
        if (skin == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skin");
            throw null;
        }
        // A fresh SheetBuilder on a new BottomSheet backs the dialog under the "browser.subs" key,
        // with a page listener created for this tab.
        AppUtilsKt.showShiftDialog(
                activity,
                skin,
                activity.createPageListener(tab),
                "browser.subs",
                new SheetBuilder(activity, skin, new BottomSheet(activity, skin)));
        return Unit.INSTANCE;
    }

    private static Object sendProgress(
            BrowserView view,
            ClipRecord clip,
            String title) throws JSONException {
        Context context = view.getContext();
        // videoId and positionSec are always sent. durationSec is sent only when above zero, title
        // only when j6.i_2.t(title) is false, and ended only when true. So a clip at 30s with
        // duration 0 and ended false yields videoId and positionSec=30, plus any title.
        JSONObject body = new JSONObject().put("videoId", clip.reel).put("positionSec", clip.sec);
        int duration = clip.durSec;
        if (duration > 0) {
            body.put("durationSec", duration);
        }
        if (!StringsKt.isBlank(title)) {
            body.put("title", StringsKt.take(title, 200));
        }
        if (clip.end) {
            body.put("ended", true);
        }
        return ApiClient.postJson(context, "/api/v1/youtube/progress", body);
    }

    private static Object buildNativeReport(
            Context ctx,
            Throwable error,
            String detail) throws java.io.IOException {
        // The report is tagged native and run and carries the exception's class name, its message
        // and stack lines, with the caller's detail; the trailing null and 384 are fixed
        // arguments.
        return ErrorReport.buildReport(
                WebOta.buildInfo(ctx),
                "native",
                "run",
                error.getClass().getName(),
                error.getMessage(),
                ErrorReport.stackLines(error),
                detail,
                null,
                384);
    }

    private static Object buildBootReport(
            Context ctx,
            String msg,
            List stack) {
        // Unlike the native report, the class name is the fixed "BootFailure", the stack comes
        // from the caller's list, and the detail is built by i_2.A from "boot:" and the message.
        return ErrorReport.buildReport(
                WebOta.buildInfo(ctx),
                "error",
                "boot",
                "BootFailure",
                msg,
                stack,
                androidx.media3.decoder.ffmpeg.i_2.A("boot:", msg),
                null,
                384);
    }

    private static List searchEntries(
            SubtitleNotifier subtitleNotifier,
            String query,
            Integer target) throws JSONException, java.io.IOException {
        Context ctx = subtitleNotifier.context;
        // The response must be a JSON array, and each element a JSON object, or JSONException
        // propagates out of invoke; elements are copied in server order.
        JSONArray arr = new JSONArray(
                ReplyUtils.httpGet(ctx, ReplyUtils.baseUrl(ctx) + "/entries/search?query=" + ReplyUtils.encode(query)));
        IntProgression range = RangesKt.until(0, arr.length());
        List<JSONObject> out = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntProgressionIterator it = (IntProgressionIterator) range.iterator();
        while (it.hasNext()) {
            out.add(arr.getJSONObject(it.nextInt()));
        }
        ValueMapper keyFn = new ValueMapper(4);
        // A null or below-one target keeps server order; e.g. target 0 returns the list as parsed,
        // while target 3 hands it to s5.j_2.C with a CountComparator over keyFn and 3.
        if (target == null || target.intValue() < 1) {
            return out;
        }
        return CollectionsKt.sortedWith(out, new CountComparator(keyFn, target));
    }

    private static Object stopWatching(
            Ref.BooleanRef flag,
            AppOpsManager manager,
            AppOpsWatcher watcher) {
        // The flag is set before stopping so it reads true even if stopWatchingMode throws, and
        // that failure is swallowed.
        flag.element = true;
        try {
            manager.stopWatchingMode(watcher);
        } catch (Throwable unused) {
        }
        return Unit.INSTANCE;
    }

    private static Object recognize(
            LensService lensService,
            Bitmap bitmap,
            Bars bars) {
        Object result;
        try {
            // Failures in OCR or parsing become an r5.b_2 result rather than an exception, so the
            // caller always receives an r5.c and invoke's rethrow is not reached for them.
            result = LensManager.INSTANCE.buildLayout(ImageTextScanner.recognize(lensService, bitmap, bars, 56).raw);
        } catch (Throwable e) {
            result = new Result.Failure(e);
        }
        return ResultCompat.box(result);
    }

    private static Object loadVocabStatus(
            LookupPanel panel,
            JSONArray urls,
            String text) throws JSONException {
        // The last argument is true only for non-empty text; e.g. "" gives false and "a" gives
        // true.
        return ApiClient.fetchVocabStatus(
                panel.context,
                urls,
                text.length() > 0);
    }

    private static Object submitInput(
            EditText editText,
            BottomSheet bottomSheet,
            Function1 function1) {
        String value = StringsKt.trim(editText.getText().toString()).toString();
        // The sheet closes before the value is checked, so it is dismissed even when no callback
        // runs; the callback gets the value only when j6.i_2.t(value) is false.
        bottomSheet.dismissAnimated();
        if (!StringsKt.isBlank(value)) {
            function1.invoke(value);
        }
        return Unit.INSTANCE;
    }

    private static Object sendHeartbeat(
            PlayerActivity activity,
            PingRef pr,
            String sessionId) {
        // Sends under the fixed "desktop-video" label with the ref and resume values from the
        // PingRef and the given session id.
        return ApiClient.sendHeartbeat(
                activity,
                "desktop-video",
                pr.ref,
                sessionId,
                pr.resume);
    }
}
