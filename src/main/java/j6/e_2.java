/*
 * Packs one deferred task into an object. The constructor stores owner, kind and argument, and b()
 * switches on kind, casts owner and argument to that case's types, and runs one step such as an
 * ApiClient call, a view update or a listener cleanup. Each call reads only these three fields, so
 * running the same object twice repeats its work, except case 21, which guards itself through its
 * owner. Cases without a result return the shared r5.g_2.a value; the rest return a response,
 * report, stream or computed number. Any throwable raised inside leaves b() through sneakyThrow.
 */
package j6;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.DecelerateInterpolator;

import androidx.lifecycle.t_2;

import app.bridge.AppController;
import app.compat.ResultCompat;
import app.flow.AnimatorUpdateHandler;
import app.state.ActionState;

import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.LensService;
import fun.garvevia.app.MainActivity;
import fun.garvevia.app.OcrActivity;
import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.ReadingImportActivity;

import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.ApiClient;
import app.ui.AutoStopMode;
import app.ui.BottomSheet;
import app.ui.BrowserAction;
import app.ui.BrowserView;
import app.ui.BrowserViewTask;
import app.ui.CallbackDispatcher;
import app.ui.CardAnchor;
import app.ui.CardPlacement;
import app.ui.ConfigListener;
import app.ui.ErrorReport;
import app.ui.ForceUpdateView;
import app.ui.ImageTextScanner;
import app.ui.LensOverlay;
import app.ui.LiveStatusView;
import app.ui.OtaEvent;
import app.ui.LookupPanel;
import app.ui.LookupPanel2;
import app.ui.LookupQuery;
import app.ui.LookupWord;
import app.ui.MediaTrackHelper;
import app.ui.MiniTimerView;
import app.ui.MultiTaskFunction;
import app.ui.OcrBox;
import app.ui.PingRef;
import app.ui.PipPlacement;
import app.ui.ReleaseInfo;
import app.ui.ReplyUtils;
import app.ui.Saved;
import app.ui.SelectionMenuAction;
import app.ui.StartStopObserver;
import app.ui.SubtitleLinesView;
import app.ui.SubtitleNotifier;
import app.ui.SubtitleUtilsKt;
import app.ui.SwipeDismissLayout;
import app.ui.TimerState2;
import app.ui.TouchExplorationListener;
import app.ui.UpdateActions;
import app.ui.UpdateChannels;
import app.ui.UpdateManager;
import app.ui.UrlCodec;
import app.ui.WebOta;

// One callable for many tasks; kind selects the task run on owner and argument.
public final class e_2 implements Function0 {
    /**
     * Cast to a different type in each case; an owner or argument that does not fit its kind fails
     * with ClassCastException inside b().
     */
    public final Object owner;
    /**
     * Values 0 to 28 pick a numbered case; any other value runs the stream-opening default case.
     */
    public final int kind;
    public final Object argument;

    public e_2(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0:
                    return ((Regex) owner).find((CharSequence) argument, 0);
                case 1: {
                    BrowserActivity activity = (BrowserActivity) owner;
                    JSONObject j = (JSONObject) argument;
                    int flag = BrowserActivity.DEFAULT_FLAG;
                    ExecutorService executor = ApiClient.executor;
                    return ApiClient.saveWord(activity, j);
                }
                case 2: {
                    BrowserActivity activity = (BrowserActivity) owner;
                    View v = (View) argument;
                    // Reference comparison: true only when the argument is the very view stored as
                    // customView.
                    return activity.customView == v;
                }
                case 3: {
                    BrowserActivity activity = (BrowserActivity) owner;
                    int flag = BrowserActivity.DEFAULT_FLAG;
                    ExecutorService executor = ApiClient.executor;
                    List UA_ROTATION = UpdateChannels.modes;
                    // Only the first two bytes of the SHA-256 digest are sent, as four hex digits,
                    // so the request carries a short prefix of the hash and not the string itself.
                    MessageDigest instance = MessageDigest.getInstance("SHA-256");
                    String s = (String) argument;
                    byte[] bytes = s.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    byte[] digest = instance.digest(bytes);
                    // Masking with 0xff turns each signed byte into 0 to 255, so %02x prints
                    // exactly two digits. A digest starting 0x0a, 0xf3 gives h=0af3; without the
                    // mask, 0xf3 would print as fffffff3.
                    return ApiClient.apiGet(activity, "/api/v1/youtube/community-subs?h=".concat(String.format("%02x%02x", Arrays.copyOf(new Object[]{digest[0] & 0xff, digest[1] & 0xff}, 2))));
                }
                case 4: {
                    BrowserView browserView = (BrowserView) owner;
                    ArrayList list = (ArrayList) argument;
                    ExecutorService executor = ApiClient.executor;
                    Context context = browserView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // Both list lookups here run with the browser view's own context.
                    return ApiClient.lookupWindows(context, list);
                }
                case 5: {
                    BrowserView browserView = (BrowserView) owner;
                    JSONArray arr = (JSONArray) argument;
                    ExecutorService executor = ApiClient.executor;
                    Context context = browserView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    return ApiClient.fetchVocabStatus(context, arr, false);
                }
                case 6: {
                    Context context = (Context) owner;
                    OtaEvent error = (OtaEvent) argument;
                    Set reported = ErrorReport.KNOWN_KINDS;
                    WebOta webOta = WebOta.INSTANCE;
                    // The report is built from this context's build info, the label run and the
                    // error itself, with the remaining fields left null.
                    return ErrorReport.buildReport(WebOta.buildInfo(context), error.kind, "run", null, null, null, null, error, 376);
                }
                case 7: {
                    SubtitleNotifier notifier = (SubtitleNotifier) owner;
                    String subsUrl = (String) argument;
                    Context context = notifier.context;
                    // new URL(base, spec) resolves subsUrl against the base address, so a relative
                    // path is joined to it and an absolute URL replaces it. The fetched text is
                    // then parsed into subtitles.
                    String url = new URL(new URL(androidx.media3.decoder.ffmpeg.i_2.k(ReplyUtils.baseUrl(context), "/")), subsUrl).toString();
                    Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
                    return SubtitleUtilsKt.parseSubtitles(ReplyUtils.httpGet(context, url));
                }
                case 8: {
                    LensOverlay overlay = (LensOverlay) owner;
                    LensService service = (LensService) argument;
                    boolean running = LensService.running;
                    // The overlay gets the back press first; the freeze is dismissed only when the
                    // overlay does not consume it.
                    if (!overlay.releaseColumn()) {
                        service.dismissFreeze(true);
                    }
                    return Unit.INSTANCE;
                }
                case 9: {
                    LensService service = (LensService) owner;
                    ConfigListener listener = (ConfigListener) argument;
                    boolean running = LensService.running;
                    try {
                        Context context = service.windowContext;
                        if (context == null) {
                            // Because this sits inside the try, a missing wctx ends up swallowed
                            // by the catch below, the same as a failed unregister.
                            Intrinsics.throwUninitializedPropertyAccessException("wctx");
                            throw null;
                        }
                        context.unregisterComponentCallbacks(listener);
                    } catch (Throwable th) {
                        // A failure to unregister is ignored.
                    }
                    return Unit.INSTANCE;
                }
                case 10: {
                    Context it = (Context) owner;
                    PingRef cur = (PingRef) argument;
                    ExecutorService executor = ApiClient.executor;
                    Intrinsics.checkNotNull(it);
                    // Sends a screen heartbeat carrying cur.ref and cur.resume, with an empty
                    // string as the third argument.
                    return ApiClient.sendHeartbeat(it, "screen", cur.ref, "", cur.resume);
                }
                case 11: {
                    LookupPanel panel = (LookupPanel) owner;
                    CardPlacement cardPlacement = (CardPlacement) argument;
                    SwipeDismissLayout swipeDismissLayout = panel.card;
                    if (swipeDismissLayout != null) {
                        // The expand hook is cleared before any measuring, so it is removed even
                        // when no anchor or safe box exists and nothing animates.
                        swipeDismissLayout.setOnExpand(null);
                        CardAnchor cardAnchor = panel.config.anchor;
                        if (cardAnchor != null) {
                            OcrBox ocrBox = cardAnchor.safe;
                            if (ocrBox != null) {
                                View card = panel.card;
                                if (card != null) {
                                    int height = card.getHeight();
                                    Integer num = height > 0 ? Integer.valueOf(height) : null;
                                    // Before layout the card height is 0, so maxHeight is used as
                                    // the start value instead.
                                    int viewH = num != null ? num.intValue() : (int) cardPlacement.maxHeight;
                                    Float f = cardPlacement.bottom;
                                    int from = viewH;
                                    // The target runs from the safe box top down to the placement
                                    // bottom, or to the box bottom when the placement has none.
                                    // For example, height 0, maxHeight 300, bottom 900 and top 400
                                    // give from 300 and to 500.
                                    int to = (int) ((f != null ? f.floatValue() : ocrBox.bottom) - ocrBox.top);
                                    // The card only grows: a target at or below the current height
                                    // leaves it untouched.
                                    if (to > from) {
                                        ValueAnimator anim = ValueAnimator.ofInt(from, to);
                                        anim.setDuration(200L);
                                        anim.setInterpolator(new DecelerateInterpolator());
                                        // Each animation frame is handled by AnimatorUpdateHandler
                                        // of kind 1 on this panel.
                                        anim.addUpdateListener(new AnimatorUpdateHandler(1, panel));
                                        anim.start();
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("card");
                                    throw null;
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("card");
                    throw null;
                }
                case 12: {
                    AccessibilityManager manager = (AccessibilityManager) owner;
                    TouchExplorationListener listener = (TouchExplorationListener) argument;
                    // A null manager is tolerated, and then nothing is unregistered.
                    if (manager != null) {
                        manager.removeTouchExplorationStateChangeListener(listener);
                    }
                    return Unit.INSTANCE;
                }
                case 13: {
                    LookupPanel panel = (LookupPanel) owner;
                    Context ctx = (Context) argument;
                    int max;
                    // In landscape the card takes at most 34% of the screen height minus the header.
                    if (panel.context.getResources().getConfiguration().orientation == 2) {
                        int limit = (int) (ctx.getResources().getDisplayMetrics().heightPixels * 0.34F);
                        int headerHeight = 0;
                        View header = panel.header;
                        if (header != null && header.getVisibility() != 8) {
                            View shownHeader = panel.header;
                            if (shownHeader == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("header");
                                throw null;
                            }
                            headerHeight = shownHeader.getMeasuredHeight();
                        }
                        // Half the limit acts as a floor. On a 1080 pixel tall screen the limit is
                        // 367, and a 100 pixel header gives 267. A 300 pixel header would give 67,
                        // so 183 is used instead.
                        max = Math.max(limit - headerHeight, limit / 2);
                    } else {
                        // Outside landscape the height is not capped.
                        max = Integer.MAX_VALUE;
                    }
                    return max;
                }
                case 14:
                    ((t_2) owner).f((StartStopObserver) argument);
                    return Unit.INSTANCE;
                case 15: {
                    LookupPanel panel = (LookupPanel) owner;
                    LookupWord term = (LookupWord) argument;
                    ExecutorService executor = ApiClient.executor;
                    Context context = panel.context;
                    Set known = MediaTrackHelper.KNOWN;
                    Intrinsics.checkNotNullParameter(term, "word");
                    // jp and kana go through i_2.F with 60, and ru with 1500, before being put in
                    // the body.
                    JSONObject body = new JSONObject().put("jp", StringsKt.take(term.jp, 60)).put("kana", StringsKt.take(term.kana, 60)).put("ru", StringsKt.take(term.ru, 1500));
                    String str = term.written;
                    // written is added only when i_2.t(str) is false, and face only when it is
                    // true, so otherwise the body omits those keys.
                    if (!StringsKt.isBlank(str)) {
                        body.put("written", StringsKt.take(str, 60));
                    }
                    if (term.face) {
                        body.put("face", true);
                    }
                    return ApiClient.saveWord(context, body);
                }
                case 16: {
                    LookupPanel2 panel = (LookupPanel2) owner;
                    LookupQuery q = (LookupQuery) argument;
                    ExecutorService executor = ApiClient.executor;
                    Context context = panel.context;
                    String word = q.word;
                    Regex regex = UrlCodec.kanaPattern;
                    // The word is URI-encoded before going into the query, which carries limit=3.
                    return ApiClient.request(context, "GET", "/api/v1/scenes?limit=3&q=".concat(UrlCodec.encodeUriComponent(word)), null);
                }
                case 17: {
                    LookupPanel2 panel = (LookupPanel2) owner;
                    JSONObject reqBody = (JSONObject) argument;
                    ExecutorService executor = ApiClient.executor;
                    // The request body is sent unchanged with POST.
                    return ApiClient.request(panel.context, "POST", "/api/v1/ai/analyze", reqBody);
                }
                case 18: {
                    MainActivity activity = (MainActivity) owner;
                    ReleaseInfo rel = (ReleaseInfo) argument;
                    UpdateManager updateManager = activity.updater;
                    if (updateManager != null) {
                        updateManager.downloadRelease(rel, new UpdateActions(activity, 6), new UpdateActions(activity, 7), new UpdateActions(activity, 8));
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("updater");
                    throw null;
                }
                case 19: {
                    final Ref.ObjectRef pending = (Ref.ObjectRef) owner;
                    final MainActivity activity = (MainActivity) argument;
                    boolean started = MainActivity.sessionStarted;
                    // A release already held in pending.f is downloaded directly. Otherwise the
                    // force-update view shows progress 0 and a fresh check starts, with pending
                    // passed into its callbacks.
                    if (((ReleaseInfo) pending.element) != null) {
                        UpdateManager updateManager = activity.updater;
                        if (updateManager != null) {
                            updateManager.downloadRelease((ReleaseInfo) pending.element, new UpdateActions(activity, 10), new UpdateActions(activity, 11), new UpdateActions(activity, 12));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("updater");
                            throw null;
                        }
                    } else {
                        ForceUpdateView forceUpdateView = activity.forceUpdateView;
                        if (forceUpdateView != null) {
                            forceUpdateView.showProgress(0);
                            UpdateManager updateManager = activity.updater;
                            if (updateManager != null) {
                                updateManager.checkForUpdate(true, new UpdateActions(activity, 13), new MultiTaskFunction(pending, 1), new CallbackDispatcher(pending, 9, activity));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("updater");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("forceUpdate");
                            throw null;
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 20: {
                    OcrActivity activity = (OcrActivity) owner;
                    Uri uri = (Uri) argument;
                    int mode = OcrActivity.DEFAULT_MODE;
                    Object result;
                    try {
                        ImageTextScanner imageTextScanner = ImageTextScanner.INSTANCE;
                        Bitmap bitmap = ImageTextScanner.loadBitmap(activity, uri);
                        String displayName = ImageTextScanner.getDisplayName(activity, uri);
                        // Success goes into r5.a_2 and any throwable into r5.b_2, and both are
                        // wrapped in r5.c, so a failed load is returned to the caller, not thrown.
                        result = new Pair(bitmap, displayName);
                    } catch (Throwable th) {
                        result = new Result.Failure(th);
                    }
                    return ResultCompat.box(result);
                }
                case 21: {
                    Ref.BooleanRef done = (Ref.BooleanRef) owner;
                    SelectionMenuAction action = (SelectionMenuAction) argument;
                    // done.f works as a once flag: however many times this runs with the same done
                    // object, the action runs only the first time.
                    if (!done.element) {
                        done.element = true;
                        action.invoke();
                    }
                    return Unit.INSTANCE;
                }
                case 22: {
                    PlayerActivity activity = (PlayerActivity) owner;
                    PipPlacement pipPlacement = (PipPlacement) argument;
                    String[] glFormats = PlayerActivity.VIDEO_MIME_TYPES;
                    activity.setPanelMode(pipPlacement);
                    return Unit.INSTANCE;
                }
                case 23: {
                    BottomSheet bottomSheet = (BottomSheet) owner;
                    Function0 action = (Function0) argument;
                    String[] glFormats = PlayerActivity.VIDEO_MIME_TYPES;
                    // The sheet is dismissed first, so the action always runs after the dismissal
                    // call.
                    bottomSheet.dismissNow();
                    action.invoke();
                    return Unit.INSTANCE;
                }
                case 24: {
                    PlayerActivity activity = (PlayerActivity) owner;
                    MiniTimerView mt = (MiniTimerView) argument;
                    // statusRow and later rail must both be set; each missing one ends in e6.e_2.h
                    // with its name followed by a thrown null.
                    LiveStatusView liveStatusView = activity.statusRow;
                    if (liveStatusView != null) {
                        boolean timerLive = TimerState2.buildTimerInfo(activity) != null;
                        ExecutorService executor = ApiClient.executor;
                        String token = ApiClient.getToken(activity);
                        boolean autoCounted = activity.getSharedPreferences("nmn_player", 0).getBoolean("auto_counted", true);
                        boolean fileLive = !StringsKt.isBlank(token) && autoCounted;
                        // TIMER wins whenever timer info exists. Otherwise FILE is chosen when
                        // i_2.t(token) is false and auto_counted, which defaults to true, is set,
                        // and OFF in all other cases.
                        liveStatusView.setLive(timerLive ? AutoStopMode.TIMER : !fileLive ? AutoStopMode.OFF : AutoStopMode.FILE);
                        SubtitleLinesView subtitleLinesView = activity.rail;
                        if (subtitleLinesView != null) {
                            subtitleLinesView.setзакрытоСнизу(mt.getполе());
                            return Unit.INSTANCE;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("rail");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("statusRow");
                    throw null;
                }
                case 25: {
                    PlayerActivity activity = (PlayerActivity) owner;
                    BottomSheet bottomSheet = (BottomSheet) argument;
                    // Only the sheet currently tracked is cleared, so an older sheet closing later
                    // leaves a newer activeSheet in place.
                    if (activity.activeSheet == bottomSheet) {
                        activity.activeSheet = null;
                    }
                    return Unit.INSTANCE;
                }
                case 26: {
                    final PlayerActivity activity = (PlayerActivity) owner;
                    Saved picked = (Saved) argument;
                    String[] glFormats = PlayerActivity.VIDEO_MIME_TYPES;
                    activity.getClass();
                    String name = picked.name;
                    final List cues = picked.cues;
                    // An active pick is applied at once; an inactive one is only stored in
                    // jimakuTag and pendingCues without being applied.
                    if (picked.active) {
                        activity.applySubtitleFiles(name, cues);
                    } else {
                        activity.jimakuTag = name;
                        activity.pendingCues = cues;
                    }
                    return Unit.INSTANCE;
                }
                case 27: {
                    Function1 function1 = (Function1) owner;
                    Object obj = argument;
                    String[] glFormats = PlayerActivity.VIDEO_MIME_TYPES;
                    // The argument is wrapped in r5.c before it is passed to the function.
                    function1.invoke(ResultCompat.box(obj));
                    return Unit.INSTANCE;
                }
                case 28: {
                    BrowserAction browserAction = (BrowserAction) owner;
                    AppController c = (AppController) argument;
                    browserAction.invoke();
                    ActionState state = (ActionState) c.secondary;
                    // The primary task runs only when the secondary state is not done, and always
                    // after browserAction has run.
                    if (!state.isDone()) {
                        ((BrowserViewTask) c.primary).invoke();
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    ReadingImportActivity activity = (ReadingImportActivity) owner;
                    Uri uri = (Uri) argument;
                    int stateFlag = ReadingImportActivity.INITIAL_STATE_FLAG;
                    // The opened stream belongs to the caller, who must close it. If
                    // openInputStream throws for a missing or unreadable uri, the throwable leaves
                    // b() through sneakyThrow.
                    return activity.getContentResolver().openInputStream(uri);
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as those from MessageDigest.getInstance, new URL or
            // openInputStream, pass through unchanged even though b() declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
