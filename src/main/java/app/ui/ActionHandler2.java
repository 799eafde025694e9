/*
 * Packs five different callbacks into one two-argument FlagCallback, with kind choosing which one
 * runs. invoke casts the three stored objects and the two call arguments to the types that branch
 * expects, runs it, and always returns Unit. Kind 0 turns a browser subtitle cue into a card
 * request by asking the page for a frame and an audio clip. Kind 1 updates a tab after its page
 * reports a url and title, kind 2 handles the outcome of adding a word from the lens overlay, and
 * kind 3 gathers frame, position and audio track from the player and queues a card task. Any other
 * kind toasts the result of a names request; because the constructors only store fields, pairing a
 * kind with the wrong objects fails as a ClassCastException on invoke.
 */
package app.ui;

import app.bridge.AppController;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.TextureView;
import android.widget.Toast;

import app.bridge.OcrCache;

import com.google.common.collect.ImmutableList;
import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;

import com.google.common.collect.ImmutableList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import v0.z_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ActionHandler2 implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 3 pick their own cases and every other value takes the
     * default branch.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object data;

    /**
     * Player form: kind is fixed at 3, the subtitle cue is stored as extra and the uri as data,
     * which is exactly how branch 3 reads them.
     */
    public ActionHandler2(PlayerActivity activity, MkvCue subtitle, Uri uri) {
        this.kind = 3;
        this.target = activity;
        this.extra = subtitle;
        this.data = uri;
    }

    /**
     * General form: the second argument is stored in data and the third in extra, which is the
     * reverse of the field order, so callers must pass them the way the chosen branch casts them.
     */
    public ActionHandler2(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.target = obj;
        this.data = obj2;
        this.extra = obj3;
    }

    /**
     * What p0 and p1 mean depends on kind; each branch ends by returning Unit unless it throws.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        // Anything thrown, including checked JSONException from put, goes back out unchanged
        // through sneakyThrow, so the interface method needs no throws clause.
        try {
            int action = this.kind;
            Unit unit = Unit.INSTANCE;
            Object obj = this.extra;
            Object dataV = this.data;
            Object activityV = this.target;
            switch (action) {
                // p0 is the looked-up word and p1 the completion function; resultCallback wraps
                // both, and every outcome below is reported through it, error messages included.
                case 0:
                    BrowserActivity activity = (BrowserActivity) activityV;
                    PageRecord tab3 = (PageRecord) dataV;
                    MkvCue subtitle = (MkvCue) obj;
                    LookupWord word3 = (LookupWord) p0;
                    Function1 done3 = (Function1) p1;
                    int i2 = BrowserActivity.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(word3, "слово");
                    Intrinsics.checkNotNullParameter(done3, "готово");
                    DispatchLambda resultCallback = new DispatchLambda(activity, word3, done3, 0);
                    // With no recognised host but cues loaded, the card is built from the cue
                    // alone. Its path combines the cue start with the file name minus its
                    // extension, and the request runs through ApiClient.runAsync with ResultAction
                    // taking the reply.
                    if ((tab3.host == null || tab3.host.length() == 0) && !tab3.cues.isEmpty()) {
                        JSONObject body = MediaTrackHelper.buildCardJson(word3, "asbplayer", "", AudioCutter.formatSource(subtitle.startMs, AppUtilsKt.stripFileExtension(tab3.cueSource)), subtitle.text, null, null, null);
                        ApiClient.runAsync(new j6.e_2(activity, 1, body), new ResultAction(tab3, word3, resultCallback, activity, 0));
                        return unit;
                    }
                    // No host and no cues leaves nothing to build from, so the user is only shown
                    // a message and no request goes out.
                    if ((tab3.host == null || tab3.host.length() == 0)) {
                        resultCallback.invoke("Ролик не опознан — попробуйте перезагрузить страницу");
                        return unit;
                    }
                    BrowserView view = tab3.view;
                    // Without a page view there is no script to ask for a frame or audio, so
                    // shareCue is given null for both.
                    if (view == null) {
                        activity.shareCue(tab3, subtitle, word3, null, null, resultCallback);
                        return unit;
                    }
                    // The frame decoder and the audio handler are given the same holder objects,
                    // so a value either one stores is visible to the other. size starts at 2, and
                    // sound starts as an empty string rather than null.
                    Ref.ObjectRef link = new Ref.ObjectRef();
                    Ref.ObjectRef media = new Ref.ObjectRef();
                    Ref.ObjectRef sound = new Ref.ObjectRef();
                    sound.element = "";
                    Ref.IntRef size = new Ref.IntRef();
                    size.element = 2;
                    long frameMs = subtitle.startMs;
                    DataUriDecoder video = new DataUriDecoder(size, link, media, sound, activity, resultCallback, tab3, word3, subtitle);
                    // With no script port the frame step is completed at once with empty strings
                    // instead of waiting on the page.
                    if (view.scriptPort == null) {
                        video.invoke("", "");
                    } else {
                        // Each frame request takes the next id after lastCode and parks the
                        // decoder in view.loader. The same id goes into the message and into a
                        // TimeoutTask posted after delayMs, which ties the timeout to this
                        // request.
                        int id = view.lastCode + 1;
                        view.lastCode = id;
                        view.loader = video;
                        view.mainHandler.postDelayed(new TimeoutTask(id, 0, view), view.delayMs);
                        JSONObject msg = new JSONObject().put("t", "кадр").put("ид", id).put("мс", frameMs);
                        Intrinsics.checkNotNullExpressionValue(msg, "put(...)");
                        view.postToPage(msg);
                    }
                    // The audio request is sent after the frame request. It asks for the span from
                    // the cue's start to its end in milliseconds.
                    long ms = subtitle.startMs;
                    long until = subtitle.endMs;
                    DataUrlHandler callback = new DataUrlHandler(size, media, sound, link, activity, resultCallback, tab3, word3, subtitle);
                    // With no script port the audio step fails straight away with a reason instead
                    // of timing out.
                    if (view.scriptPort == null) {
                        callback.invoke("", "", "страница молчит");
                    } else {
                        // This mirrors the frame request but keeps its own counter seqNo, its own
                        // handler slot tracker, its own handler uiHandler and its own timeout
                        // loadTimeoutMs.
                        int id2 = view.seqNo + 1;
                        view.seqNo = id2;
                        view.tracker = callback;
                        view.uiHandler.postDelayed(new TimeoutTask(id2, 1, view), view.loadTimeoutMs);
                        JSONObject msg2 = new JSONObject().put("t", "звук").put("ид", id2).put("мс", ms).put("доМс", until);
                        Intrinsics.checkNotNullExpressionValue(msg2, "put(...)");
                        view.postToPage(msg2);
                    }
                    return unit;
                // Runs when a page reports its url (p0) and title (p1); extra holds that tab's
                // BrowserView.
                case 1:
                    BrowserActivity activity2 = (BrowserActivity) activityV;
                    PageRecord tab2 = (PageRecord) dataV;
                    BrowserView browserView = (BrowserView) obj;
                    String url = (String) p0;
                    String note = (String) p1;
                    int i3 = BrowserActivity.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(url, "url");
                    Intrinsics.checkNotNullParameter(note, "title");
                    // Scroll is reset only for the tab on screen; the same check guards the reply
                    // panel and the address bar further down.
                    if (activity2.getCurrentTab() == tab2) {
                        activity2.resetScroll();
                    }
                    tab2.url = url;
                    // If the tab has cues and the url's host-and-path no longer equals the stored
                    // hostPath, the tab's state is reset.
                    if (!tab2.cues.isEmpty() && !Intrinsics.areEqual(BrowserActivity.hostAndPath(tab2.url), tab2.hostPath)) {
                        activity2.resetTabState(tab2);
                    }
                    // On a tab without cues, a web url whose host differs from tab2.host clears
                    // the reply history, and the reply panel is refreshed if the tab is on screen.
                    // A null host leaves the history alone.
                    if (ReplyUtils.isWebUrl(url) && tab2.cues.isEmpty() && !tab2.history.isEmpty()) {
                        String host = YoutubeLinks.videoIdOf(url);
                        if (host != null && !host.equals(tab2.host)) {
                            tab2.history = EmptyList.INSTANCE;
                            if (activity2.getCurrentTab() == tab2) {
                                activity2.showReply(tab2);
                            }
                        }
                    }
                    if (ReplyUtils.isWebUrl(url)) {
                        String host2 = YoutubeLinks.videoIdOf(url);
                        if (host2 != null) {
                            activity2.loadIcon(tab2, host2);
                        }
                    }
                    // Both values must be non-null here, or the checks throw.
                    String host3 = tab2.host;
                    String videoTitle = tab2.videoTitle;
                    Intrinsics.checkNotNullParameter(host3, "ролик");
                    Intrinsics.checkNotNullParameter(videoTitle, "названиеРолика");
                    // On the recognised video's own page its known title replaces the page title.
                    if (!(host3 == null || host3.length() == 0) && !(videoTitle == null || videoTitle.length() == 0) && Intrinsics.areEqual(YoutubeLinks.videoIdOf(url), host3)) {
                        note = videoTitle;
                    }
                    tab2.title = note;
                    // History is recorded only while getотказ is false; prefs must already be set,
                    // or the access throws.
                    if (!browserView.getотказ()) {
                        AppController prefs = activity2.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        prefs.recordHistory(url, note);
                    }
                    if (activity2.getCurrentTab() == tab2) {
                        activity2.updateAddressBar();
                    }
                    // Tabs are saved on every url report, whether or not this tab is the current
                    // one.
                    activity2.saveTabs();
                    return unit;
                // p0 is the outcome of adding word2 and p1 says whether an image went with it;
                // done2 receives null on success or the failure message.
                case 2:
                    LensOverlay lensOverlay = (LensOverlay) activityV;
                    Context context = lensOverlay.context;
                    LookupWord word2 = (LookupWord) dataV;
                    Function1 done2 = (Function1) obj;
                    OtaResult r = (OtaResult) p0;
                    boolean hadImage = ((Boolean) p1).booleanValue();
                    Intrinsics.checkNotNullParameter(r, "r");
                    if (r instanceof Ok) {
                        // The word is marked TRACKED under a key built from its written form and
                        // reading. The time stamp is elapsedRealtime, so it counts from boot
                        // rather than wall-clock time.
                        long currentTimeMillis = SystemClock.elapsedRealtime();
                        OcrCache store = LensEngine.cache;
                        String kana = word2.kana;
                        String key = DictionaryLookup.buildKey(word2.jp, kana, "");
                        WordStatus tracked = WordStatus.TRACKED;
                        store.record(key, tracked, currentTimeMillis);
                        // Each overlay word that matches word2 by reading and has a null or NEW
                        // status is recorded as TRACKED and replaced by a copy with that status.
                        // All other words are kept unchanged and in their original order.
                        ArrayList<OcrWord> arrayList = lensOverlay.userWords;
                        if (arrayList != null) {
                            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                            Iterator<OcrWord> it = arrayList.iterator();
                            boolean matchedAny = false;
                            while (it.hasNext()) {
                                OcrWord copyWith = it.next();
                                if (DictionaryLookup.isReadingMatch(copyWith.getWord(), word2.jp, kana)) {
                                    WordStatus status = copyWith.status;
                                    if (status == null || status == WordStatus.NEW) {
                                        String wordText = copyWith.getWord();
                                        if (wordText != null) {
                                            LensEngine.cache.record(wordText, tracked, currentTimeMillis);
                                        }
                                        copyWith = OcrWord.copy(copyWith, tracked, 15);
                                        matchedAny = true;
                                    }
                                }
                                arrayList2.add(copyWith);
                            }
                            // The view is redrawn only if some word changed; colorsEnabled follows
                            // the lens_known setting, which defaults to false.
                            if (matchedAny) {
                                lensOverlay.userWords = arrayList2;
                                LensOverlayView lensOverlayView = lensOverlay.lensView;
                                boolean lens_known = ((SharedPreferences) lensOverlay.settings.primary).getBoolean("lens_known", false);
                                lensOverlayView.marks = arrayList2;
                                lensOverlayView.markVariant = lens_known;
                                lensOverlayView.invalidate();
                            }
                        }
                        Ok ok = (Ok) r;
                        // A label derived from the returned value wins; if there is none, the
                        // toast says whether the word was added with or without an image.
                        String label = MediaTrackHelper.messageFrom(ok.json);
                        if (label == null) {
                            label = hadImage ? context.getString(R.string.lens_added_with_image) : context.getString(R.string.lens_added_no_image);
                            Intrinsics.checkNotNull(label);
                        }
                        Toast.makeText(context, label, 0).show();
                        done2.invoke(null);
                    } else {
                        // Only Ok and OtaFailure are handled; any other result throws.
                        if (!(r instanceof OtaFailure)) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        done2.invoke(((OtaFailure) r).message);
                    }
                    return unit;
                // Builds a card from the player: p0 is the word and p1 the completion; data holds
                // the uri that was playing when the lookup started.
                case 3:
                    PlayerActivity activity3 = (PlayerActivity) activityV;
                    MkvCue track = (MkvCue) obj;
                    Uri uri = (Uri) dataV;
                    LookupWord word4 = (LookupWord) p0;
                    Function1 done4 = (Function1) p1;
                    String[] strArr = PlayerActivity.VIDEO_MIME_TYPES;
                    Intrinsics.checkNotNullParameter(word4, "word");
                    Intrinsics.checkNotNullParameter(done4, "done");
                    DispatchLambda resultCallback2 = new DispatchLambda(activity3, word4, done4, 11);
                    Uri mediaUri = activity3.mediaUri;
                    // If the player has moved on to a different file, the user is told to reopen
                    // the lookup and no card is made; a null uri skips this check.
                    if (uri != null && !Intrinsics.areEqual(mediaUri, uri)) {
                        resultCallback2.invoke(activity3.getString(R.string.pl_fayl_smenilsya_otkroyte_razbor_zanovo));
                        return unit;
                    }
                    PlaybackEngine playbackEngine = activity3.engine;
                    if (playbackEngine == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("engine");
                        throw null;
                    }
                    ScrollState scroll = playbackEngine.scroll;
                    Bitmap captureFrame;
                    // A frame is captured only when scroll is enabled and playback isn't
                    // buffering; scroll.start and scroll.end are used as the video width and
                    // height.
                    if (scroll.enabled && !playbackEngine.state.buffering) {
                        int width = scroll.start;
                        int height = scroll.end;
                        try {
                            // The frame is taken at the video's own size only when that size is plausible.
                            if (1 <= width && width < 1921 && 1 <= height && height < 1921) {
                                TextureView surface = activity3.surface;
                                if (surface == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("surface");
                                    throw null;
                                }
                                captureFrame = surface.getBitmap(width, height);
                            } else {
                                captureFrame = null;
                            }
                            // If the sized capture was skipped or returned null, the surface's own
                            // size is used instead. For example, a width of 3840 fails the
                            // under-1921 test and falls through to getBitmap(). Any exception
                            // leaves the frame null, and the card then goes ahead without an
                            // image.
                            if (captureFrame == null) {
                                TextureView surface = activity3.surface;
                                if (surface == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("surface");
                                    throw null;
                                }
                                captureFrame = surface.getBitmap();
                            }
                            if (captureFrame != null) {
                                Log.i("NmnPlayer", "кадр " + captureFrame.getWidth() + "×" + captureFrame.getHeight() + " (видео " + width + "×" + height + ")");
                            }
                        } catch (Exception e) {
                            Log.w("NmnPlayer", "кадр не снялся", e);
                            captureFrame = null;
                        }
                    } else {
                        captureFrame = null;
                    }
                    PlaybackEngine playbackEngine2 = activity3.engine;
                    if (playbackEngine2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("engine");
                        throw null;
                    }
                    long position = playbackEngine2.position();
                    String fileName = activity3.fileName;
                    PlaybackEngine playbackEngine3 = activity3.engine;
                    if (playbackEngine3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("engine");
                        throw null;
                    }
                    // audioIndex is the position of the first selected entry in tracks(); for
                    // example, [a, b*, c] gives 1. If nothing is selected it falls back to
                    // defaultTrackIndex.
                    ArrayList trackList = playbackEngine3.tracks();
                    Iterator it2 = trackList.iterator();
                    int currentIndex = 0;
                    while (true) {
                        if (!it2.hasNext()) {
                            currentIndex = -1;
                            break;
                        }
                        Object next = it2.next();
                        if (((EngineTrack) next).selected) {
                            break;
                        }
                        currentIndex++;
                    }
                    Integer num2 = currentIndex >= 0 ? Integer.valueOf(currentIndex) : null;
                    int audioIndex = num2 != null ? num2.intValue() : activity3.defaultTrackIndex;
                    PlaybackEngine playbackEngine4 = activity3.engine;
                    if (playbackEngine4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("engine");
                        throw null;
                    }
                    HeardAudio heardAudio = null;
                    // Audio details are gathered only when the engine isn't audioOnly. The track
                    // groups come from the controller after ensureReady, or from defaultTracks
                    // when the controller reports none.
                    if (!playbackEngine4.state.audioOnly) {
                        z_2 mediaController = playbackEngine4.controller;
                        mediaController.E();
                        ImmutableList groups = mediaController.Y.i.d.a;
                        Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
                        List list = CollectionsKt.toList(groups);
                        if (list.isEmpty()) {
                            list = playbackEngine4.rawTracks;
                        }
                        ArrayList trackFactsList = PlaybackEngine.toEngineTracks(list);
                        ArrayList arrayList = new ArrayList();
                        for (Object next2 : trackFactsList) {
                            if (((TrackFacts) next2).kind == MediaType.AUDIO) {
                                arrayList.add(next2);
                            }
                        }
                        // currentAudio counts positions among audio tracks only; if none is
                        // selected it ends at -1 and heardAudio stays null.
                        Iterator it3 = arrayList.iterator();
                        int currentAudio = 0;
                        while (true) {
                            if (!it3.hasNext()) {
                                currentAudio = -1;
                                break;
                            }
                            Object next3 = it3.next();
                            if (((TrackFacts) next3).selected) {
                                break;
                            }
                            currentAudio++;
                        }
                        if (currentAudio >= 0) {
                            TrackFacts selectedAudio = (TrackFacts) arrayList.get(currentAudio);
                            // stream counts the entries of rest whose mime equals the selected
                            // track's mime; a count that wraps below zero throws.
                            List rest = CollectionsKt.drop(arrayList, currentAudio);
                            int stream = 0;
                            if (!rest.isEmpty()) {
                                Iterator it4 = rest.iterator();
                                while (it4.hasNext()) {
                                    if (Intrinsics.areEqual(((TrackFacts) it4.next()).mime, selectedAudio.mime)) {
                                        stream++;
                                        if (stream < 0) {
                                            CollectionsKt.throwCountOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }
                            heardAudio = new HeardAudio(stream, currentAudio, selectedAudio.mime, selectedAudio.id);
                        }
                    }
                    // CardTask runs off the UI thread with the frame, uri, cue, track index, audio
                    // details, word, file name and position gathered above; CallbackDispatcher
                    // with code 13 is given resultCallback2.
                    ApiClient.runAsync(new CardTask(captureFrame, mediaUri, activity3, track, audioIndex, heardAudio, word4, fileName, position), new CallbackDispatcher(activity3, 13, resultCallback2));
                    return unit;
                // Toasts the result of a names request: p0 is the HTTP status code, p1 the body
                // text, and the toast uses the context held in extra.
                default:
                    Activity activity4 = (Activity) activityV;
                    JSONObject json = (JSONObject) dataV;
                    Context appContext = (Context) obj;
                    int code = ((Integer) p0).intValue();
                    String body2 = (String) p1;
                    Intrinsics.checkNotNullParameter(body2, "слова");
                    // Any 2xx code replaces the body with names_added built from json's name.
                    // Otherwise a non-empty body is shown as it is, and an empty one picks a
                    // message by code: 0 gives offline, 401 or 403 gives login, and anything else
                    // gives failed. For example, 500 with an empty body shows names_failed.
                    if (200 <= code && code < 300) {
                        body2 = activity4.getString(R.string.names_added, json.optString("name"));
                    } else if (body2.length() == 0) {
                        body2 = activity4.getString(code == 0 ? R.string.names_offline : (code == 401 || code == 403) ? R.string.names_login : R.string.names_failed);
                        Intrinsics.checkNotNullExpressionValue(body2, "getString(...)");
                    }
                    Intrinsics.checkNotNull(body2);
                    Toast.makeText(appContext, body2, 0).show();
                    return unit;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
