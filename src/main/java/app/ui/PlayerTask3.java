/*
 * A single Function0 whose invoke runs one of many small player actions or lazy factories, all
 * bound to one PlayerActivity and chosen by the integer id fixed at construction. Cases that
 * return Unit are actions: opening pickers and dialogs, showing and closing the subtitle style
 * side panel, tracking play state, arming the next-episode prompt and saving positions. The other
 * cases build or return objects such as preference stores, helpers and controllers. Some cases
 * create further PlayerTask3 instances as callbacks: case 8 passes case 10 as the panel's close
 * action, case 16 passes case 25 as a cancel action, and case 24 passes case 23 as a layout check.
 * Almost every case reads activity fields that start out null and throws if they are still unset,
 * so each id must run only after the activity has initialised those fields.
 */
package app.ui;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.bridge.AppController;
import app.bridge.OcrCache;
import app.bridge.TaggedAdapter;
import fun.garvevia.app.BgPlaybackService;
import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;
import app.codec.Pending;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PlayerTask3 implements Function0 {
    /**
     * Selects the branch of invoke; ids 0 to 28 have their own case, and any other id falls to the
     * default branch.
     */
    public final int id;

    public PlayerTask3(PlayerActivity playerActivity, int i) {
        this.id = i;
        this.activity = playerActivity;
    }

    public final PlayerActivity activity;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        PlayerActivity playerActivity = this.activity;
        switch (this.id) {
            case 0:
                String[] strArr = PlayerActivity.VIDEO_MIME_TYPES;
                // Mode 0 is Context.MODE_PRIVATE, so the "nmn_player" store is private to the app.
                return playerActivity.getSharedPreferences("nmn_player", 0);
            case 1:
                androidx.activity.result.ActivityResultLauncher launcher = playerActivity.pickSubtitle;
                Uri uri = playerActivity.mediaUri;
                // The current media URI, as a string, is the launcher input; null is passed when
                // no media URI is set.
                launcher.launch(uri != null ? uri.toString() : null);
                return unit;
            case 2:
                String[] strArr2 = PlayerActivity.VIDEO_MIME_TYPES;
                PlayerActionHandler playerActionHandler = new PlayerActionHandler(playerActivity, 4);
                String string = playerActivity.getString(R.string.pl_svoy_klyuch_jimaku);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = playerActivity.getString(R.string.pl_neobyazatelno);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                String jimakuKey = playerActivity.getJimakuKey();
                String string3 = playerActivity.getString(R.string.pl_sohranit);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                // The dialog is prefilled with the stored Jimaku key, and PlayerActionHandler kind
                // 4 is its final, callback argument.
                playerActivity.showInputDialog(string, string2, jimakuKey, string3, playerActivity.getString(R.string.pl_poisk_subtitrov_rabotaet_i_bez), playerActionHandler);
                return unit;
            case 3:
                ThemeRoles themeRoles = playerActivity.skin;
                if (themeRoles == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skin");
                    throw null;
                }
                // skin is checked before the actions are built and read and checked again
                // afterwards; the first reference goes to the dialog and the second to the
                // SheetBuilder that wraps a fresh sheet.
                Pending subtitleActions = playerActivity.buildSubtitleActions();
                ThemeRoles themeRoles2 = playerActivity.skin;
                if (themeRoles2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skin");
                    throw null;
                }
                BottomSheet sheet = playerActivity.newSheet();
                AppUtilsKt.showShiftDialog(playerActivity, themeRoles, subtitleActions, "player.subs", new SheetBuilder(playerActivity, themeRoles2, sheet));
                return unit;
            case 4:
                PlaybackEngine engine = playerActivity.engine;
                if (engine == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("engine");
                    throw null;
                }
                long position = engine.position();
                // Gathers every cue index that cueIndicesAt reports for the current playhead into
                // a list, which drives the choice list below.
                List indices = CollectionsKt.toList(ReplyUtils.cueIndicesAt(playerActivity.cues, position));
                // `true ^ isEmpty()` means "not empty"; with no cue at the playhead this case does
                // nothing and still returns Unit.
                if (true ^ indices.isEmpty()) {
                    // The preselected row is the position of findCueIndexAt's result within
                    // indices; for indices [4, 5] and a result of 5 it is 1, and -1 if the result
                    // is not in the list.
                    int indexOf = indices.indexOf(SubtitleUtilsKt.findCueIndexAt(playerActivity.cues, position));
                    String string4 = playerActivity.getString(R.string.br_kakaya_replika_zvuchit_seychas);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                    Iterator it = indices.iterator();
                    while (it.hasNext()) {
                        // Each row shows one cue's text with newlines turned into spaces, so a
                        // two-line cue fits on a single row.
                        arrayList.add(StringsKt.replace(((MkvCue) playerActivity.cues.get(((Number) it.next()).intValue())).text, '\n', ' ', false));
                    }
                    // SeekAction gets the same index list and position, so the chosen row maps
                    // back to a cue index by its list position.
                    playerActivity.showChoiceList(string4, arrayList, indexOf, new SeekAction(playerActivity, indices, position));
                }
                return unit;
            case 5:
                // resumeMillis is returned boxed as the Function0 result.
                return playerActivity.resumeMillis;
            case 6:
                String tag = playerActivity.jimakuTag;
                // Saves only when a Jimaku tag is set; without one nothing is stored.
                if (tag != null) {
                    PositionCache settings = playerActivity.getPlayerSettings();
                    long j = playerActivity.resumeMillis;
                    Uri uri2 = playerActivity.mediaUri;
                    String uri3 = uri2 != null ? uri2.toString() : null;
                    // When there is no media URI, an empty string is stored in its place, so store
                    // never gets null.
                    if (uri3 == null) {
                        uri3 = "";
                    }
                    settings.store(j, "", uri3, tag);
                    SharedPreferences.Editor edit = ((SharedPreferences) playerActivity.prefsSource.getValue()).edit();
                    Set entrySet = settings.entries.entrySet();
                    Intrinsics.checkNotNullExpressionValue(entrySet, "<get-entries>(...)");
                    // All entries are serialised line by line through FunctionTable(20) and written
                    // under "player"; apply commits asynchronously, so the call does not wait for
                    // the disk write.
                    edit.putString("player", CollectionsKt.joinToString(entrySet, "\n", "", "", -1, "...", new FunctionTable(20))).apply();
                }
                return unit;
            case 7:
                // True only when no track is selected and a Jimaku tag exists; for example,
                // selectedTrack -1 with a tag gives true, while selectedTrack 2 gives false.
                return !(playerActivity.selectedTrack >= 0 || playerActivity.jimakuTag == null);
            case 8:
                BottomSheet bottomSheet = playerActivity.activeSheet;
                // Any open bottom sheet is dismissed first, so it does not stay above the panel.
                if (bottomSheet != null) {
                    bottomSheet.dismissNow();
                }
                // Opens the panel only when none is showing, so repeated calls never add a second
                // panel.
                if (playerActivity.overlayHost == null) {
                    PlaybackEngine engine2 = playerActivity.engine;
                    if (engine2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("engine");
                        throw null;
                    }
                    engine2.pause();
                    ThemeRoles themeRoles3 = playerActivity.skin;
                    if (themeRoles3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("skin");
                        throw null;
                    }
                    // The panel's close callback is case 10, which removes this panel and resets
                    // overlayHost.
                    PlayerTask3 closeTask = new PlayerTask3(playerActivity, 10);
                    SubtitleStylePanel panelView = new SubtitleStylePanel(playerActivity, themeRoles3, closeTask);
                    playerActivity.overlayHost = panelView;
                    FrameLayout frameLayout = playerActivity.rootLayout;
                    if (frameLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    AppUtilsKt.addSidePanel(frameLayout, panelView);
                    // Reset here and in case 10, each time the panel is added or removed.
                    playerActivity.lastOverlayKey = null;
                    View view = playerActivity.rootLayout;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    // Posted to the root view, so PlayerTask kind 1 runs on a later turn of the
                    // main looper, after this call has finished adding the panel.
                    view.post(new PlayerTask(playerActivity, 1));
                }
                return unit;
            case 9:
                FrameLayout frameLayout2 = playerActivity.rootLayout;
                if (frameLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                TapPopup tapPopup = playerActivity.tapPopup;
                return new TouchTracker(frameLayout2, tapPopup);
            case 10:
                String[] strArr3 = PlayerActivity.VIDEO_MIME_TYPES;
                SubtitleStylePanel subtitleStylePanel = playerActivity.overlayHost;
                // Does nothing when no panel is showing, so a second close call has no effect.
                if (subtitleStylePanel != null) {
                    ViewGroup viewGroup = playerActivity.rootLayout;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    viewGroup.removeView(subtitleStylePanel);
                    playerActivity.overlayHost = null;
                    playerActivity.lastOverlayKey = null;
                    // Recomputes the overlay placement now that the side panel is gone.
                    playerActivity.updateOverlayPosition();
                }
                return unit;
            case 11:
                String[] strArr4 = PlayerActivity.VIDEO_MIME_TYPES;
                playerActivity.setRailNote(playerActivity.getString(R.string.pl_ne_udalos_razobrat_etu_dorozhku));
                return unit;
            case 12:
                PlaybackEngine engine3 = playerActivity.engine;
                if (engine3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("engine");
                    throw null;
                }
                // While playing: calls tapPopup.forget(), clears the sleep timer's pending finish,
                // removes its off listener, restores brightness and cancels any armed next-episode
                // prompt.
                if (engine3.isPlaying()) {
                    playerActivity.tapPopup.forget();
                    SleepTimer sleep = playerActivity.сон;
                    if (sleep == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("сон");
                        throw null;
                    }
                    SleepTimer2 sleepTimer2 = sleep.state;
                    sleepTimer2.pendingFinish = false;
                    sleepTimer2.host.cancelCallback(sleepTimer2.offListener);
                    sleepTimer2.restoreBrightness();
                    playerActivity.getPlaybackWatcher().cancelPending();
                }
                boolean wasPending = playerActivity.pendingFlag;
                PlaybackEngine engine4 = playerActivity.engine;
                if (engine4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("engine");
                    throw null;
                }
                boolean playing = engine4.isPlaying();
                PlaybackEngine engine5 = playerActivity.engine;
                if (engine5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("engine");
                    throw null;
                }
                // Player state value 2 is treated as buffering here.
                boolean buffering = engine5.player.n() == 2;
                // pendingFlag stays true through buffering only if it was already true: true and
                // buffering gives true, false and buffering gives false, and playing always gives
                // true.
                playerActivity.pendingFlag = playing || (wasPending && buffering);
                playerActivity.updateDock();
                BgPlaybackService bgPlaybackService = BgPlaybackService.instance;
                // The background session is refreshed only when a BgPlaybackService instance
                // exists.
                if (bgPlaybackService != null) {
                    bgPlaybackService.updateSession();
                }
                return unit;
            case 13:
                String[] strArr5 = PlayerActivity.VIDEO_MIME_TYPES;
                playerActivity.updateDock();
                playerActivity.saveResumePosition();
                NextEpisodeController playbackWatcher = playerActivity.getPlaybackWatcher();
                // pendingFlag is read after updateDock and saveResumePosition, and it gates
                // whether a next-up prompt may be armed.
                boolean wasPending2 = playerActivity.pendingFlag;
                AppController nextEpisodeOrchestrator = playbackWatcher.host;
                PlayerActivity playerActivity2 = (PlayerActivity) nextEpisodeOrchestrator.primary;
                // Any earlier prompt is cancelled before deciding, so at most one prompt is armed
                // at a time.
                playbackWatcher.cancelPending();
                if (wasPending2 && playbackWatcher.decideNextAction() != GateState.НЕТ) {
                    Item nextItem = nextEpisodeOrchestrator.findNextEpisode();
                    if (nextItem != null) {
                        // The next item and the playhead position are recorded on the controller
                        // before the prompt is shown.
                        playbackWatcher.pending = nextItem;
                        PlaybackEngine engine6 = playerActivity2.engine;
                        if (engine6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("engine");
                            throw null;
                        }
                        playbackWatcher.timestamp = engine6.position();
                        nextEpisodeOrchestrator.showNextUp(nextItem.name);
                        androidx.activity.e_2 dismissTask = playbackWatcher.dismissTask;
                        // dismissTask runs 5000 ms after the prompt appears, on the activity's
                        // main handler.
                        playerActivity2.mainHandler.postDelayed(dismissTask, 5000L);
                    }
                }
                return unit;
            case 14:
                String[] strArr6 = PlayerActivity.VIDEO_MIME_TYPES;
                return new SubtitleLookup(playerActivity);
            case 15:
                View view2 = playerActivity.frameCover;
                if (view2 != null) {
                    // 8 is View.GONE, so the cover is hidden and takes no layout space.
                    view2.setVisibility(8);
                    // A negative firstFrameMillis means nothing has been measured yet, so only the
                    // first frame is timed; for example, cueTimeMillis 1000 and a current time of
                    // 1450 log 450 ms.
                    if (playerActivity.firstFrameMillis < 0) {
                        long elapsed = System.currentTimeMillis() - playerActivity.cueTimeMillis;
                        playerActivity.firstFrameMillis = elapsed;
                        Log.i("NmnPlayer", "первый кадр через " + elapsed + " мс");
                    }
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("frameCover");
                throw null;
            case 16:
                Object cacheDefault = OcrCache.DEFAULT;
                FrameLayout frameLayout3 = playerActivity.videoBox;
                if (frameLayout3 != null) {
                    // The OcrCache gets case 25 as its cancel callback, which cancels the pending
                    // next-episode prompt.
                    PlayerTask3 cancelTask = new PlayerTask3(playerActivity, 25);
                    OcrCache ocrCache = new OcrCache(frameLayout3, cancelTask);
                    return new NextEpisodeController(new AppController(playerActivity, ocrCache));
                }
                Intrinsics.throwUninitializedPropertyAccessException("videoBox");
                throw null;
            case 17:
                String[] strArr7 = PlayerActivity.VIDEO_MIME_TYPES;
                return new SubtitleNotifier(playerActivity, new TaggedAdapter(29, playerActivity));
            case 18:
                ThemeRoles themeRoles4 = playerActivity.skin;
                if (themeRoles4 != null) {
                    return themeRoles4;
                }
                Intrinsics.throwUninitializedPropertyAccessException("skin");
                throw null;
            case 19:
                String[] strArr8 = PlayerActivity.VIDEO_MIME_TYPES;
                return playerActivity.newSheet();
            case 20:
                PlaybackEngine engine7 = playerActivity.engine;
                if (engine7 != null) {
                    engine7.pause();
                    // Playback is paused before the resume position is saved.
                    playerActivity.saveResumePosition();
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("engine");
                throw null;
            case 21:
                String[] strArr9 = PlayerActivity.VIDEO_MIME_TYPES;
                playerActivity.updateOverlayPosition();
                return unit;
            case 22:
                // -1 marks that no cue index is current.
                playerActivity.lastCueIndex = -1;
                return unit;
            case 23:
                String[] strArr10 = PlayerActivity.VIDEO_MIME_TYPES;
                return playerActivity.isPageLayout();
            case 24:
                String[] strArr11 = PlayerActivity.VIDEO_MIME_TYPES;
                // Case 23 lets LensSearchCache read isPageLayout on demand rather than take a
                // fixed value.
                PlayerTask3 layoutCheck = new PlayerTask3(playerActivity, 23);
                return new CueIndex2(playerActivity, layoutCheck);
            case 25:
                String[] strArr12 = PlayerActivity.VIDEO_MIME_TYPES;
                playerActivity.getPlaybackWatcher().cancelPending();
                return unit;
            case 26:
                String[] strArr13 = PlayerActivity.VIDEO_MIME_TYPES;
                PlayerActionHandler playerActionHandler2 = new PlayerActionHandler(playerActivity, 8);
                return new GrammarChecker(playerActivity, playerActionHandler2);
            case 27:
                String[] strArr14 = PlayerActivity.VIDEO_MIME_TYPES;
                playerActivity.setRailNote(playerActivity.getString(R.string.pl_dostup_k_faylu_propal_otkroyte));
                return unit;
            case 28:
                String[] strArr16 = PlayerActivity.VIDEO_MIME_TYPES;
                playerActivity.setRailNote(playerActivity.getString(R.string.pl_ne_udalos_razobrat_subtitry_etogo));
                return unit;
            default:
                String[] strArr15 = PlayerActivity.VIDEO_MIME_TYPES;
                // Reached for id 29 and any unlisted id; opens the private "nmn_subs_shift" store.
                return playerActivity.getSharedPreferences("nmn_subs_shift", 0);
        }
    }
}
