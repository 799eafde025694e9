/*
 * Routes one-argument callbacks for several screens, services and caches through a single d6.l_2
 * implementation, picking the branch by kind. Each instance is built with a kind plus two captured
 * values, arg and receiver, whose types depend on kind. Method a then casts those values and the
 * incoming argument p to the types its branch expects. Most branches finish with side effects on
 * the captured object and return r5.g_2.a; kinds 4, 5, 19, 20 and the default instead return a
 * computed list, state or Boolean. The instance holds no mutable state of its own, so one instance
 * may be called repeatedly.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.compat.ResultCompat;
import com.google.common.collect.ImmutableList;
import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.MainActivity;
import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;
import fun.garvevia.app.SiteActivity;

import app.bridge.AppController;
import app.library.TaskRunnable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import org.json.JSONArray;
import org.json.JSONObject;

// Общий обработчик обратных вызовов: ветка выбирается по kind.
public final class CallbackDispatcher implements Function1 {
    /**
     * Selects the branch in a; values 0 to 20 have their own case and any other value falls to the
     * default branch, which expects a String arg, an OtaEnv receiver and an OtaState input.
     */
    public final int kind;
    /**
     * First captured value; its type is fixed by kind, for example a String key in kind 0 and a
     * Folder in kind 4, and a wrong pairing fails with a ClassCastException inside a.
     */
    public final Object arg;
    /**
     * Second captured value, usually the object the branch acts on (an activity, panel or list),
     * also cast according to kind.
     */
    public final Object receiver;

    /**
     * Takes arg first and receiver last; the other constructor swaps that order, so callers must
     * match the parameter order of the overload they use.
     */
    public CallbackDispatcher(Object arg, int kind, Object receiver) {
        this.kind = kind;
        this.arg = arg;
        this.receiver = receiver;
    }

    /**
     * Same fields as the other constructor, with receiver first and arg typed as Serializable.
     */
    public CallbackDispatcher(Object receiver, Serializable arg, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.arg = arg;
    }

    /**
     * Every branch casts p without checking, so p must have the type that kind expects, and
     * several branches throw when a captured field they need is still null.
     */
    @Override
    public Object invoke(Object p) {
        switch (kind) {
            // Takes the result of a key check: arg is the key that was checked and receiver holds
            // listeners waiting for the answer.
            case 0: {
                String key = (String) arg;
                ArrayList listeners = (ArrayList) receiver;
                OtaResult r = (OtaResult) p;
                Intrinsics.checkNotNullParameter(r, "r");
                // Success counts only when the response JSON has a true "aiKey"; any error result
                // or a missing field gives false.
                boolean ok = (r instanceof Ok) && ((Ok) r).json.optBoolean("aiKey", false);
                // The shared flag changes only while AudioPlayer.aiKeyOwner still equals the
                // checked key, so a reply for an earlier key cannot overwrite it.
                if (Intrinsics.areEqual(AudioPlayer.aiKeyOwner, key)) AudioPlayer.hasAiKey = ok;
                // The pending marker is cleared even when the key no longer matches, so a new
                // check can start.
                AudioPlayer.pendingAiKeyCheck = null;
                // Every waiting listener gets the same ok value, even when the shared flag was
                // left alone.
                Iterator it = listeners.iterator();
                Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                while (it.hasNext()) {
                    Object next = it.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    ((Function1) next).invoke(ok);
                }
                return Unit.INSTANCE;
            }
            // Receives a lookup result for the video id in arg and stores whether the browser
            // screen's current item appears in the returned list.
            case 1: {
                String url = (String) arg;
                BrowserActivity this$0 = (BrowserActivity) receiver;
                OtaResult r = (OtaResult) p;
                int i = BrowserActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(r, "r");
                Boolean b = null;
                // Results for an id other than currentKey are dropped, so a late reply for an
                // earlier page changes nothing.
                if (Intrinsics.areEqual(url, this$0.currentKey)) {
                    if (r instanceof Ok) {
                        JSONObject json = ((Ok) r).json;
                        JSONArray arr = json.optJSONArray("items");
                        // When "items" is missing the range is 0 to 0, the scan below finds
                        // nothing and b becomes false.
                        IntProgression until = RangesKt.until(0, arr != null ? arr.length() : 0);
                        boolean any = false;
                        if (!(until instanceof Collection) || !((Collection) until).isEmpty()) {
                            Iterator it2 = until.iterator();
                            while (true) {
                                IntProgressionIterator it3 = (IntProgressionIterator) it2;
                                if (!it3.hasNext()) break;
                                int idx = it3.nextInt();
                                Intrinsics.checkNotNull(arr);
                                JSONObject item = arr.optJSONObject(idx);
                                // A match needs an object in "items" whose "videoId" equals url;
                                // null entries or entries without the field never match.
                                if (Intrinsics.areEqual(item != null ? item.optString("videoId") : null, url)) {
                                    any = true;
                                    break;
                                }
                            }
                        }
                        b = Boolean.valueOf(any);
                    } else if (r instanceof OtaFailure) {
                        OtaFailure err = (OtaFailure) r;
                        // A 404 or 401 leaves b null, an unknown state, while any other error code
                        // or result type yields false.
                        if (err.status == 404 || err.status == 401) {
                            b = null;
                        } else {
                            b = Boolean.FALSE;
                        }
                    } else {
                        b = Boolean.FALSE;
                    }
                    // cachedState and the account bar always get the same value, including null.
                    this$0.cachedState = b;
                    LiveStatusView liveStatusView = this$0.accountBar;
                    // With no account bar, e6.e_2.h is called with the field's label and the
                    // branch throws instead of updating the view.
                    if (liveStatusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("строкаУчёта");
                        throw null;
                    }
                    liveStatusView.setSaved(b);
                }
                return Unit.INSTANCE;
            }
            // Handles a numeric value d; when action.b() returns true, the screen is in portrait,
            // and d lies outside (0, 1], fullscreen orientation is applied.
            case 2: {
                Function0 action = (Function0) arg;
                BrowserActivity this$0 = (BrowserActivity) receiver;
                double d = ((Double) p).doubleValue();
                int i = BrowserActivity.DEFAULT_FLAG;
                if (((Boolean) action.invoke()).booleanValue()) {
                    boolean landscape = this$0.isLandscape();
                    // For example d = 1.5 or d = 0 in portrait triggers the change, while d = 0.5
                    // or any value in landscape does nothing.
                    if (!landscape && (d <= 0.0 || d > 1.0)) {
                        this$0.hasPendingUrl = true;
                        ((OrientationController) this$0.fullscreenLazy.getValue()).applyOrientation(true);
                    }
                }
                return Unit.INSTANCE;
            }
            // Finishes a subtitle file load for key arg and passes the outcome to the notifier's
            // presenter.
            case 3: {
                LensCallbacks host = ((SubtitleNotifier) receiver).presenter;
                String key = (String) arg;
                Result r = (Result) p;
                // r5.c.a gives the failure from r.f when the load failed; its message, or a fixed
                // string when it has none, is stored under "Jimaku".
                Throwable e = ResultCompat.exceptionOf(ResultCompat.unbox(r));
                if (e != null) {
                    String m2 = e.getMessage();
                    host.putString("Jimaku", m2 != null ? m2 : LocaleResources.get(R.string.jm_ne_udalos_vzyat_fayl));
                }
                Object v = ResultCompat.unbox(r);
                // The list is stored only when r.f is not an r5.b_2, so a failure reports the
                // message and stores nothing.
                if (!(v instanceof Result.Failure)) host.storeDict(key, (List) v);
                return Unit.INSTANCE;
            }
            // Rewrites a folder list: the folder whose id equals that of arg gets the items from
            // receiver, and all other folders pass through in their original order.
            case 4: {
                Folder c = (Folder) arg;
                List nf = (List) receiver;
                Iterable outs = (List) p;
                Intrinsics.checkNotNullParameter(outs, "all");
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(outs, 10));
                for (Folder f : (Iterable<Folder>) outs) {
                    // Every folder with a matching id is replaced, so duplicate ids would all
                    // receive the same items.
                    if (f.id.equals(c.id)) f = Folder.withItems(f, nf);
                    arrayList.add(f);
                }
                return arrayList;
            }
            // Merges the new items in receiver into the folder with id "files", which is always
            // placed first in the returned list.
            case 5: {
                ArrayList bl = (ArrayList) receiver;
                Ref.ObjectRef h = (Ref.ObjectRef) arg;
                Iterable all = (List) p;
                Intrinsics.checkNotNullParameter(all, "all");
                Object folder = null;
                Iterator it4 = all.iterator();
                while (true) {
                    if (!it4.hasNext()) break;
                    Object next = it4.next();
                    if (((Folder) next).id.equals("files")) {
                        folder = next;
                        break;
                    }
                }
                Folder files = (Folder) folder;
                // When no "files" folder exists, s5.r_2.f stands in for its items and the
                // timestamp below falls back to the current time.
                Iterable kept = files != null ? files.items : EmptyList.INSTANCE;
                HashSet seen = new HashSet();
                ArrayList deduped = new ArrayList();
                // Duplicate uris among the new items keep only their first occurrence. Example:
                // new uris A, B, A give deduped [A, B].
                for (Object obj : bl) if (seen.add(((Item) obj).uri)) deduped.add(obj);
                ArrayList ordered = new ArrayList();
                // Existing items whose uri is among the new ones are dropped, so each uri appears
                // once. Example: existing B, C with new A, B leaves ordered [C].
                for (Object obj : kept) {
                    boolean containsUri = false;
                    if (!bl.isEmpty()) {
                        for (Object it5 : bl) {
                            if (((Item) it5).uri.equals(((Item) obj).uri)) {
                                containsUri = true;
                                break;
                            }
                        }
                    }
                    if (!containsUri) ordered.add(obj);
                }
                ArrayList u = (ArrayList) CollectionsKt.plus(deduped, ordered);
                // в папке остаются первые 50, остальное передаётся через h.f
                List push = CollectionsKt.take(u, 50);
                h.element = CollectionsKt.drop(u, 50);
                // The rebuilt folder keeps the earlier folder's timestamp, so merging items does
                // not change its "at" value.
                Folder fresh = new Folder("files", "files", "", LocaleResources.get(R.string.ll_dobavlennye_fayly), "", push, files != null ? files.at : System.currentTimeMillis());
                ArrayList others = new ArrayList();
                for (Object obj : all) {
                    if (!((Folder) obj).id.equals("files")) others.add(obj);
                }
                // Every input folder with id "files" is dropped from the rest and replaced by the
                // single rebuilt one at the front.
                return CollectionsKt.plus(CollectionsKt.listOf(fresh), others);
            }
            // Completes a save started from a lookup panel button: p is null on success and an
            // error message otherwise.
            case 6: {
                DeckButtonBinder s = (DeckButtonBinder) arg;
                LookupPanel this$0 = (LookupPanel) receiver;
                String err = (String) p;
                if (err == null) {
                    LookupPanel host = s.host;
                    Context context = host.context;
                    TextView vb = s.view;
                    // The button is disabled but kept fully opaque so the success text stays
                    // readable.
                    vb.setEnabled(false);
                    vb.setAlpha(1.0f);
                    // Success display depends on the mode ordinal: 0 shows the added label, 1
                    // replaces the selection group with a notice, 2 delegates to showInDeck, and
                    // any other ordinal throws.
                    int ordinal = s.mode.ordinal();
                    if (ordinal == 0) {
                        vb.setText(context.getString(R.string.lens_added));
                        s.styleSuccess(vb, TimerHelper.dpToPixels(context, 16.0f));
                    } else if (ordinal == 1) {
                        ViewGroup sg = host.selectionGroup;
                        if (sg != null) {
                            sg.removeAllViews();
                            Intrinsics.checkNotNullParameter(context, "context");
                            Object deckList;
                            try {
                                // Any failure while reading or parsing the stored decks is caught
                                // and wrapped, and the wrapped value is replaced below by
                                // s5.r_2.f.
                                deckList = ReplyUtils.parseDecks(new JSONArray(new AppController(context, 26).getDecks()));
                            } catch (Throwable th) {
                                deckList = new Result.Failure(th);
                            }
                            List decks = (List) (deckList instanceof Result.Failure ? EmptyList.INSTANCE : deckList);
                            // The deck name appears in the notice only when the button had no deck
                            // of its own and the stored deck list is not empty; otherwise the
                            // plain added text is used.
                            String toastText = (s.deckName == null && !decks.isEmpty())
                                    ? context.getString(R.string.lens_added_to_s, ReplyUtils.deckSpokenName(new AppController(context, 26).getMineDeck(), decks))
                                    : context.getString(R.string.lens_added);
                            Intrinsics.checkNotNull(toastText);
                            TextView toast = ReplyUtils.makeLabel(context, toastText, host.theme);
                            AppUtilsKt.setAnchorTag(toast, "lookup.done");
                            sg.addView(toast, new LinearLayout.LayoutParams(0, -2, 1f));
                        }
                    } else if (ordinal == 2) {
                        s.showInDeck();
                    } else throw new kotlin.NoWhenBranchMatchedException();
                    View body = this$0.body;
                    // After the success display, the panel posts RelayoutTask kind 4 with a 700 ms
                    // delay; with no body view, e6.e_2.h is called instead and nothing is posted.
                    if (body != null) body.postDelayed(new RelayoutTask(this$0, 4), 700L);
                    else Intrinsics.throwUninitializedPropertyAccessException("body");
                } else {
                    String deck = s.deckName;
                    // On failure the button returns to its idle state, or is rebound to the deck,
                    // card and face it had before the attempt.
                    if (deck == null) s.reset();
                    else s.bind(deck, s.through, s.card, s.face, s.isExample);
                    // Dialog panels reuse one error label at the top of the body; other panels
                    // append a new label for each failure.
                    if (this$0.isDialog) {
                        TextView label = this$0.errorLabel;
                        // A second failure only replaces the text of the existing label, so dialog
                        // panels never stack error labels.
                        if (label != null) {
                            label.setText(err);
                        } else {
                            TextView he = ReplyUtils.text(this$0.context, err, this$0.theme, "danger", TextStyles.uiBodyRegular.size, 20f, 400);
                            AppUtilsKt.setAnchorTag(he, "lookup.error");
                            this$0.markFocusable(he);
                            ViewGroup body = this$0.body;
                            if (body != null) body.addView(he, 0);
                            else Intrinsics.throwUninitializedPropertyAccessException("body");
                            this$0.errorLabel = he;
                            // Both child counters grow because the new label is inserted at index
                            // 0, ahead of every child they count.
                            this$0.bodyChildCountBefore++;
                            this$0.bodyChildCountAfter++;
                            this$0.layoutSpacing();
                        }
                        View scroll = this$0.scroll;
                        // The scroll action is posted so it runs after the label is laid out, then
                        // the error is announced to accessibility services.
                        if (scroll != null) scroll.post(new RelayoutTask(this$0, 5));
                        else Intrinsics.throwUninitializedPropertyAccessException("scroll");
                        View body2 = this$0.body;
                        if (body2 != null) body2.announceForAccessibility(err);
                        else Intrinsics.throwUninitializedPropertyAccessException("body");
                    } else {
                        TextView he2 = ReplyUtils.text(this$0.context, err, this$0.theme, "danger", TextStyles.uiBodyRegular.size, 20f, 400);
                        AppUtilsKt.setAnchorTag(he2, "lookup.error");
                        ViewGroup body3 = this$0.body;
                        if (body3 != null) body3.addView(he2);
                        else Intrinsics.throwUninitializedPropertyAccessException("body");
                        this$0.layoutSpacing();
                        View scroll2 = this$0.scroll;
                        // The error label is passed to the posted task so it can act on that view
                        // after layout.
                        if (scroll2 != null) scroll2.post(new TaskRunnable(this$0, 13, he2));
                        else Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    }
                }
                return Unit.INSTANCE;
            }
            // Adapts a save result into a call on another dispatcher: null for success, or the
            // error message, which matches what kind 6 expects.
            case 7: {
                CallbackDispatcher done = (CallbackDispatcher) arg;
                LookupPanel host = (LookupPanel) receiver;
                OtaResult result = (OtaResult) p;
                Intrinsics.checkNotNullParameter(result, "r");
                if (result instanceof Ok) {
                    Set keys = MediaTrackHelper.KNOWN;
                    String notice = MediaTrackHelper.messageFrom(((Ok) result).json);
                    if (notice != null)
                        Toast.makeText(host.context, notice, Toast.LENGTH_SHORT).show();
                    // Any server notice is toasted before done runs, and done gets null whether or
                    // not a notice was present.
                    done.invoke(null);
                } else if (result instanceof OtaFailure) {
                    // Any result that is neither a success nor an error throws instead of calling
                    // done.
                    done.invoke(((OtaFailure) result).message);
                } else throw new kotlin.NoWhenBranchMatchedException();
                return Unit.INSTANCE;
            }
            // Refreshes the deck selector when a deck list arrives for this panel.
            case 8: {
                LookupPanel2 this$0 = (LookupPanel2) arg;
                LookupQuery host = (LookupQuery) receiver;
                Iterable decks = (List) p;
                // The update runs only when decks is non-null, onDeckTap.b() returns true, and the
                // panel is still bound to the same query object; a reply for an earlier query is
                // ignored.
                if (decks != null && (Boolean) this$0.onDeckTap.invoke() && this$0.host == host) {
                    DeckSelectorView dv = this$0.deckView;
                    if (dv != null) this$0.updateDeck(dv);
                    // An open menu is closed and reopened so it is rebuilt with the new decks.
                    if (this$0.menuLayout != null) {
                        this$0.closeMenu();
                        this$0.showMenu();
                    }
                }
                return Unit.INSTANCE;
            }
            // Called with a found release: stores it in box.f, then starts the download on the
            // activity's updater.
            case 9: {
                Ref.ObjectRef box = (Ref.ObjectRef) arg;
                MainActivity this$0 = (MainActivity) receiver;
                ReleaseInfo found = (ReleaseInfo) p;
                boolean silent = MainActivity.sessionStarted;
                Intrinsics.checkNotNullParameter(found, "found");
                // The release is stored before the download starts, so box.f is set even when
                // updater is null.
                box.element = found;
                UpdateManager updater = this$0.updater;
                if (updater != null) {
                    // The three UpdateActions use kinds 14, 15 and 16 on the same activity and are
                    // passed as the download's three callbacks.
                    updater.downloadRelease(found, new UpdateActions(this$0, 14), new UpdateActions(this$0, 15), new UpdateActions(this$0, 16));
                } else Intrinsics.throwUninitializedPropertyAccessException("updater");
                return Unit.INSTANCE;
            }
            // Turns a deck list response into a parsed list, saves it to app storage, and hands it
            // to done.
            case 10: {
                Function1 done = (Function1) arg;
                Context context = (Context) receiver;
                OtaResult r = (OtaResult) p;
                Intrinsics.checkNotNullParameter(r, "r");
                if (r instanceof Ok) {
                    // The decks are saved as JSON first, so storage is updated before done sees
                    // the list.
                    List decks = ReplyUtils.parseDecks(((Ok) r).json.optJSONArray("decks"));
                    AppController c = new AppController(context, 26);
                    String string = AudioPlayer.decksToJson(decks).toString();
                    Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                    c.saveDecks(string);
                    done.invoke(decks);
                } else {
                    // Any result other than success gives done null, and the stored decks stay as
                    // they were.
                    done.invoke(null);
                }
                return Unit.INSTANCE;
            }
            // Applies the playback speed at index p of the speed list in receiver to the player.
            case 11: {
                PlayerActivity this$0 = (PlayerActivity) arg;
                List speeds = (List) receiver;
                int which = ((Integer) p).intValue();
                PlaybackEngine engine = this$0.engine;
                if (engine == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("engine");
                    throw null;
                }
                // p must be a valid index into speeds; an out-of-range value throws from get.
                float speed = ((Number) speeds.get(which)).floatValue();
                v0.z_2 controller = engine.player;
                controller.getClass();
                controller.E();
                // Only the speed changes; the second value is copied from the player's current
                // parameters.
                o0.f0_2 params = new o0.f0_2(speed, controller.Y.o.b);
                controller.E();
                // When the parameters already match, nothing is sent, so choosing the current
                // speed again does nothing.
                if (!controller.Y.o.equals(params)) {
                    v0.u0_2 newState = controller.Y.g(params);
                    controller.D++;
                    controller.l.m.a(4, params).b();
                    controller.C(newState, 0, false, 5, -9223372036854775807L, -1);
                }
                return Unit.INSTANCE;
            }
            // Switches to the audio track at index p of the activity's list, or shows a toast when
            // the track cannot be played.
            case 12: {
                PlayerActivity this$0 = (PlayerActivity) arg;
                ArrayList audioList = (ArrayList) receiver;
                int which = ((Integer) p).intValue();
                PlaybackEngine engine = this$0.engine;
                if (engine == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("engine");
                    throw null;
                }
                EngineTrack t = (EngineTrack) audioList.get(which);
                v0.z_2 controller = engine.player;
                Intrinsics.checkNotNullParameter(t, "track");
                String string;
                // Tracks not marked playable go straight to the toast without touching the player.
                if (t.playable) {
                    controller.E();
                    ImmutableList curGroups = controller.Y.i.d.a;
                    Intrinsics.checkNotNullExpressionValue(curGroups, "getGroups(...)");
                    List liveAudio = CollectionsKt.toList(curGroups);
                    // пока у плеера нет групп, берётся сохранённый в движке список
                    List allGroups = liveAudio.isEmpty() ? engine.rawTracks : liveAudio;
                    // The track's group is looked up by groupIndex in the chosen list; when no
                    // group is returned, the same toast is shown.
                    o0.s0_2 group = (o0.s0_2) CollectionsKt.getOrNull(allGroups, t.groupIndex);
                    if (group != null) {
                        e1.l_2 current = controller.p();
                        current.getClass();
                        e1.k_2 builder = new e1.k_2(current);
                        builder.f(new o0.o0_2(group.b, t.trackIndex));
                        controller.y(new e1.l_2(builder));
                        // The selected index is saved only after the new selection has been sent
                        // to the player, so a failed choice keeps the previous index.
                        this$0.selectedAudioIndex = which;
                    } else {
                        string = this$0.getString(R.string.pl_etu_dorozhku_telefon_ne_igraet);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        this$0.toast(string);
                    }
                } else {
                    string = this$0.getString(R.string.pl_etu_dorozhku_telefon_ne_igraet);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    this$0.toast(string);
                }
                return Unit.INSTANCE;
            }
            // Reports the outcome of saving a card from the player: logs the byte counts, shows a
            // notice, and completes done.
            case 13: {
                PlayerActivity this$0 = (PlayerActivity) arg;
                Function1 done = (Function1) receiver;
                Mined m = (Mined) p;
                String[] labels = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(m, "<destruct>");
                OtaResult result = m.result;
                int imageBytes = m.imageBytes;
                int audioBytes = m.audioBytes;
                boolean saveImage = m.withFrame;
                boolean saveAudio = m.withAudio;
                // phoneBlind adds a prefix to the two notices that name a missing sound, so the
                // user learns the track's audio could not be cut.
                boolean audioNone = m.phoneBlind;
                if (result instanceof Ok) {
                    Log.i("NmnPlayer", "намайнено: кадр "
                            + imageBytes + " Б (" + (saveImage ? "принят" : "нет")
                            + "), звук " + audioBytes + " Б ("
                            + (saveAudio ? "принят" : "нет") + ")");
                    Set keys = MediaTrackHelper.KNOWN;
                    String notice = MediaTrackHelper.messageFrom(((Ok) result).json);
                // A server notice takes priority; the built text is used only when the response
                // has none.
                if (notice == null) {
                    String prefix = audioNone ? LocaleResources.get(R.string.mn_zvuk_etoy_dorozhki_telefon_ne_vyrezaet) : "";
                    // Example: a frame but no audio gives the frame-without-sound notice with the
                    // prefix inserted, while both present gives the full notice with no prefix.
                    if (saveImage && saveAudio) notice = LocaleResources.get(R.string.mn_dobavleno_s_kadrom_i_zvukom);
                    else if (saveImage) notice = LocaleResources.getFormattedString(R.string.mn_dobavleno_s_kadrom_bez_zvuka_1_s, prefix);
                    else if (saveAudio) notice = LocaleResources.get(R.string.mn_dobavleno_so_zvukom_bez_kadra);
                    else notice = LocaleResources.getFormattedString(R.string.mn_dobavleno_bez_kadra_i_zvuka_1_s, prefix);
                }
                    this$0.toast(notice);
                    // done gets null on success and the error message on failure; any other result
                    // type throws.
                    done.invoke(null);
                } else if (result instanceof OtaFailure) {
                    done.invoke(((OtaFailure) result).message);
                } else throw new kotlin.NoWhenBranchMatchedException();
                return Unit.INSTANCE;
            }
            // Finishes loading subtitle files from path arg: a failure shows a message sheet, a
            // success applies the loaded files.
            case 14: {
                PlayerActivity this$0 = (PlayerActivity) receiver;
                String path = (String) arg;
                Result r = (Result) p;
                String[] labels = PlayerActivity.VIDEO_MIME_TYPES;
                Throwable e = ResultCompat.exceptionOf(ResultCompat.unbox(r));
                if (e != null) {
                    String title = this$0.getString(R.string.br_subtitry);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String m2 = e.getMessage();
                    if (m2 == null) {
                        m2 = this$0.getString(R.string.br_net_dostupa);
                        Intrinsics.checkNotNullExpressionValue(m2, "getString(...)");
                    }
                    // The error text falls back to a no-access string when the failure has no
                    // message.
                    String e2 = this$0.getString(R.string.br_fayl_ne_prochitalsya, m2);
                    Intrinsics.checkNotNullExpressionValue(e2, "getString(...)");
                    this$0.showMessageSheet(title, e2);
                }
                Object v = ResultCompat.unbox(r);
                // Files are applied only when r.f is not an r5.b_2, so a failure shows the sheet
                // and nothing else.
                if (!(v instanceof Result.Failure)) this$0.applySubtitleFiles(path, (List) v);
                return Unit.INSTANCE;
            }
            // Acts on the boolean p once the site screen has its answer: either load url in the
            // WebView or finish and hand the url back.
            case 15: {
                SiteActivity this$0 = (SiteActivity) receiver;
                String url = (String) arg;
                boolean stay = (Boolean) p;
                // A finishing or destroyed activity ignores the callback, so late replies do not
                // touch released views.
                if (!this$0.isFinishing() && !this$0.isDestroyed()) {
                    if (stay) {
                        WebView webView = this$0.webView;
                        if (webView != null) webView.loadUrl(url);
                        else Intrinsics.throwUninitializedPropertyAccessException("web");
                    } else {
                        this$0.finishWithSiteUrl(url);
                    }
                }
                return Unit.INSTANCE;
            }
            // Turns a session response into a cookie for url and reports true or false through
            // another dispatcher.
            case 16: {
                CallbackDispatcher done = (CallbackDispatcher) receiver;
                String url = (String) arg;
                OtaResult r = (OtaResult) p;
                Intrinsics.checkNotNullParameter(r, "r");
                String header = null;
                Ok ok = (r instanceof Ok) ? (Ok) r : null;
                if (ok != null) {
                    List list = UrlUtils.reservedPaths;
                    JSONObject o = ok.json;
                    long now = System.currentTimeMillis();
                    String name = o.optString("name");
                    String value = o.optString("value");
                    // The name must be 1 to 100 characters of letters, digits, underscore, dot or
                    // dash. Any other name, or an empty value, yields no cookie.
                    Pattern pattern = Pattern.compile("[A-Za-z0-9_.-]{1,100}");
                    Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                    Intrinsics.checkNotNull(name);
                    if (pattern.matcher(name).matches() && value.length() != 0) {
                        boolean bad = false;
                        for (int i = 0; i < value.length(); i++) {
                            char ch = value.charAt(i);
                            // A semicolon in the value, or any character for which i4.j7.c returns
                            // true, rejects the whole cookie.
                            if (ch == ';' || CharsKt.isWhitespace(ch)) {
                                bad = true;
                                break;
                            }
                        }
                        if (!bad) {
                            // Max-Age is whole seconds until expiresAt. Example: expiresAt = now +
                            // 3,600,500 ms gives 3600. A missing expiresAt reads as 0, gives a
                            // negative age and so no cookie.
                            long maxAge = (o.optLong("expiresAt", 0L) - now) / 1000L;
                            if (maxAge > 0) {
                                // Example header: "sid=abc; Path=/; Max-Age=3600; HttpOnly;
                                // SameSite=Lax", with "; Secure" added only when the response has
                                // "secure" true.
                                String str = name + "=" + value + "; Path=/; Max-Age=" + maxAge + "; HttpOnly; SameSite=Lax";
                                if (o.optBoolean("secure", false)) str += "; Secure";
                                header = str;
                            }
                        }
                    }
                }
                if (header == null) {
                    // содержимое сессии в лог не пишется
                    Log.w("NmnSite", "сессии нет: " + (ok != null ? r.getClass().getSimpleName() : r));
                    // Any rejected or failed response reports false straight away, without
                    // touching the cookie store.
                    done.invoke(Boolean.FALSE);
                } else {
                    CookieManager cm = CookieManager.getInstance();
                    // On success the report is left to the ResultCallback, which gets the cookie
                    // manager and done.
                    cm.setCookie(url, header, new ResultCallback(cm, 0, done));
                }
                return Unit.INSTANCE;
            }
            // Relays a download progress percentage to report by posting it on the update
            // manager's main handler.
            case 17: {
                UpdateManager this$0 = (UpdateManager) arg;
                Function1 report = (Function1) receiver;
                int pct = ((Integer) p).intValue();
                // Posting moves the report onto that handler's thread whatever thread produced the
                // progress value.
                this$0.mainHandler.post(new p0.a_2(pct, 5, report));
                return Unit.INSTANCE;
            }
            // Handles a raw server response: on 2xx it updates the cached name list, then always
            // reports the status and a message to done.
            case 18: {
                Context context = (Context) arg;
                ActionHandler2 done = (ActionHandler2) receiver;
                RawResponse r = (RawResponse) p;
                NameCache loadNames = NameCache.INSTANCE;
                Intrinsics.checkNotNullParameter(r, "r");
                int code = r.status;
                // Only 2xx codes change the cache; other codes leave it as it was.
                if (200 <= code && code < 300) {
                    ContinuationRouter fl = new ContinuationRouter(14, r);
                    CachedNames list = NameCache.cachedNames;
                    if (list != null) {
                        // The router built from the response maps the cached names to their new
                        // value; owner and refresh time are kept, and the entry is saved under
                        // the owner.
                        RevisionState updated = (RevisionState) fl.invoke(list.names);
                        NameCache.cachedNames = new CachedNames(list.ownerHash, list.refreshedAt, updated);
                        NameCache.saveList(list.ownerHash, context, updated);
                    }
                }
                Integer status = Integer.valueOf(r.status);
                String s = "";
                // Only a 400 carries a message, read from the response's "message"; every other
                // status, or a 400 without JSON, reports an empty string.
                if (r.status == 400) {
                    JSONObject j = r.json;
                    String optStringOrEmpty = j != null
                            ? NameCache.optStringOrEmpty(j, "message")
                            : null;
                    if (optStringOrEmpty != null) s = optStringOrEmpty;
                }
                done.invoke(status, s);
                return Unit.INSTANCE;
            }
            // Records one render-gone event at the current time and decides, through gate.f,
            // whether three or more have happened within ten minutes.
            case 19: {
                AssetReader this$0 = (AssetReader) arg;
                Ref.BooleanRef gate = (Ref.BooleanRef) receiver;
                OtaState orig = (OtaState) p;
                Intrinsics.checkNotNullParameter(orig, "s");
                Regex idPattern = OtaConfigs.idPattern;
                String sv = this$0.cell.webVersion;
                long now = System.currentTimeMillis();
                ArrayList kept = new ArrayList();
                // Timestamps in the future have a negative age and are dropped along with old
                // ones.
                for (Object o : orig.renderGone) {
                    long age = now - ((Number) o).longValue();
                    // учитываются только отметки за последние 10 минут
                    if (0L <= age && age < 600000L) kept.add(o);
                }
                // The current time is added after pruning. Example: marks 2, 5 and 12 minutes old
                // keep two, plus now makes three, which trips the gate.
                ArrayList updated = (ArrayList) CollectionsKt.plus(kept, now);
                Pair pair;
                // On three or more, the list is replaced with s5.r_2.f and gate.f becomes true;
                // otherwise the pruned list with now is stored and gate.f becomes false.
                if (updated.size() >= 3) {
                    pair = new Pair(OtaState.copy(orig, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, EmptyList.INSTANCE, 0L, null, null, 0L, null, null, null, false, 67043327), Boolean.TRUE);
                } else {
                    pair = new Pair(OtaState.copy(orig, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, updated, 0L, null, null, 0L, null, null, null, false, 67043327), Boolean.FALSE);
                }
                OtaState s = (OtaState) pair.getFirst();
                // gate.f is set before the new state is returned, so the caller can read it after
                // this call.
                gate.element = (Boolean) pair.getSecond();
                return s;
            }
            // Returns whether the web bundle installed in the cell's slot is complete and signed
            // for the cell's web version.
            case 20: {
                Context context = (Context) arg;
                OtaEnv env = (OtaEnv) receiver;
                Cell c = (Cell) p;
                Intrinsics.checkNotNullParameter(c, "c");
                String sv = c.webVersion;
                boolean ok = false;
                try {
                    WebOta ota = WebOta.INSTANCE;
                    File dir = WebOta.slotFile(context, c.slot);
                    Regex manifestPattern = WebConfigParser.HASH_PATTERN;
                    // The manifest is read from bundle.json in the slot directory; a missing or
                    // unreadable file throws and is caught below.
                    BundleMeta meta = WebConfigParser.parseWebManifest(FilesKt.readText(new File(dir, "bundle.json"), Charsets.UTF_8));
                    // The signature is checked only when the manifest's version equals the cell's
                    // webVersion and web/index.html exists as a file; otherwise ok stays false.
                    if (meta != null && meta.webVersion.equals(sv) && new File(dir, "web/index.html").isFile()) {
                        byte[] prefix = SignatureVerifier.spkiHeader;
                        // Every signed field comes from the cell, so the result depends on both
                        // the slot's files and what the cell claims.
                        ok = SignatureVerifier.verifyRequest(env.keys, c.keyId, sv, c.minShell, c.minChrome, c.sha256, c.size, c.signature);
                    }
                } catch (Exception e) {
                    ok = false;
                }
                return Boolean.valueOf(ok);
            }
            // Stamps the state with the environment's current time and the release token from arg,
            // and returns the new copy.
            default: {
                String releaseToken = (String) arg;
                OtaEnv env = (OtaEnv) receiver;
                OtaState orig = (OtaState) p;
                Intrinsics.checkNotNullParameter(orig, "it");
                Regex idPattern = OtaConfigs.idPattern;
                // The copy leaves the input state unchanged; only the positions holding env.now
                // and releaseToken get new values from this call.
                return OtaState.copy(orig, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, null, env.now, releaseToken, null, 0L, null, null, null, false, 66715647);
            }
        }
    }
}
