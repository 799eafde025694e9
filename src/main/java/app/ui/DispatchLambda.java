/*
 * Implements a single Function1 callback whose integer kind selects one of fourteen unrelated
 * completion handlers, and the three captured objects are recast to different types in each
 * branch. The branches cover lens lookups, subtitle cues parsed from a JSON reply, one-shot
 * screen-capture delivery, offline dictionary requests, an encounters row and a card-edit dialog
 * in the lookup panel, tool-menu and tab refreshes, player subtitle offers, staging an imported
 * book, and applying a signed OTA manifest to the update state. Most branches return
 * Unit.INSTANCE. Kind 12 returns the ImportState it computed, and the default branch returns the
 * next OtaState and also stores the full Applied result in the holder it captured. Any throwable
 * raised inside a branch propagates unchanged to the caller.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.library.TaskRunnable;

import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;
import fun.garvevia.app.ReadingImportActivity;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callers must pair each kind with the matching argument types, because invoke casts first,
 * second, third and the invoke argument without checking and a mismatch fails with
 * ClassCastException at call time.
 */
public final class DispatchLambda implements Function1 {
    /**
     * Branch selector read once per invoke; values 0 through 12 have their own cases and every
     * other value runs the OTA manifest branch.
     */
    public final int kind;
    /**
     * Captured context objects whose meaning depends entirely on kind, for example the
     * BrowserActivity for kinds 0 and 1 but the LensSearchCache for kind 2.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchLambda(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Shortcut for kind 1 that stores the activity in first, the record in second and the video id
     * in third, which is the slot order the kind 1 branch casts back.
     */
    public DispatchLambda(PageRecord record, String videoId, BrowserActivity activity) {
        this.kind = 1;
        this.second = record;
        this.third = videoId;
        this.first = activity;
    }

    /**
     * Runs the branch chosen by kind on the delivered value obj, whose type also depends on kind:
     * a String, an OtaResult, a List, a Bitmap, a Boolean, a RawResponse, a ConnectionHandle or an
     * OtaState.
     */
    @Override // d6.Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    BrowserActivity browser = (BrowserActivity) this.first;
                    LookupWord req = (LookupWord) this.second;
                    Function1 callback = (Function1) this.third;
                    String typedText = (String) obj;
                    // A null result makes the browser recompute row highlights from the search
                    // cache's tracked matches for this segment and query before the original
                    // callback receives the same null.
                    if (typedText == null) {
                        browser.updateSubtitles(browser.getSearchCache().trackMatches(req.jp, req.kana));
                    }
                    // The wrapped callback always runs, whether or not highlights were refreshed,
                    // so the caller's chain is never cut short.
                    callback.invoke(typedText);
                    return Unit.INSTANCE;
                case 1:
                    PageRecord rec = (PageRecord) this.second;
                    String vid = (String) this.third;
                    BrowserActivity browser2 = (BrowserActivity) this.first;
                    OtaResult r = (OtaResult) obj;
                    Intrinsics.checkNotNullParameter(r, "r");
                    // Only an Ok result carries JSON. Any other OtaResult leaves the record
                    // untouched and the branch returns at once.
                    Ok ok = r instanceof Ok ? (Ok) r : null;
                    if (ok != null) {
                        JSONArray tracks = ok.json.optJSONArray("tracks");
                        ArrayList cues = null;
                        // The loop scans tracks for the first object whose videoId equals vid.
                        // Once it is found the loop always stops, even when that track has no
                        // cues, so later tracks with the same id are never read.
                        if (tracks != null) {
                            int length = tracks.length();
                            int i = 0;
                            while (true) {
                                if (i >= length) {
                                    break;
                                }
                                JSONObject track = tracks.optJSONObject(i);
                                if (track == null || !Intrinsics.areEqual(track.optString("videoId"), vid)) {
                                    i++;
                                } else {
                                    // A matching track without a cues array ends the search with
                                    // cues still null, so nothing is applied.
                                    JSONArray cueArray = track.optJSONArray("cues");
                                    if (cueArray == null) {
                                        break;
                                    }
                                    int cueCount = cueArray.length();
                                    ArrayList parsedCues = new ArrayList(cueCount);
                                    int cueLength = cueArray.length();
                                    for (int i2 = 0; i2 < cueLength; i2++) {
                                        JSONObject cue = cueArray.optJSONObject(i2);
                                        if (cue != null) {
                                            String text = cue.optString("text");
                                            Intrinsics.checkNotNull(text);
                                            // A cue is kept only when j6.i_2.t returns false for
                                            // its text and both timing keys are present. Cues
                                            // without timing are dropped rather than given a
                                            // default start.
                                            if (!StringsKt.isBlank(text) && cue.has("startMs") && cue.has("durMs")) {
                                                long startMs = cue.optLong("startMs");
                                                long durMs = cue.optLong("durMs");
                                                // Very short cues are stretched to 500 ms; for
                                                // example startMs 1000 with durMs 200 becomes the
                                                // span 1000 to 1500, while durMs 800 stays 1000 to
                                                // 1800.
                                                if (durMs < 500) {
                                                    durMs = 500;
                                                }
                                                parsedCues.add(new MkvCue(startMs, startMs + durMs, text));
                                            }
                                        }
                                    }
                                    // An empty parse leaves cues null, so a track whose cues were
                                    // all filtered out is treated the same as a missing track.
                                    if (!parsedCues.isEmpty()) {
                                        cues = parsedCues;
                                    }
                                    break;
                                }
                            }
                        }
                        // The record must still be showing this video, judged either by the id
                        // taken from its current URL or by its stored videoId, because the tab may
                        // have navigated away while the request was in flight.
                        if (cues != null && (Intrinsics.areEqual(YoutubeLinks.videoIdOf(rec.url), vid) || Intrinsics.areEqual(rec.host, vid))) {
                            // The mode is looked up with a flag telling whether the record's track
                            // already belongs to this video, and cues are installed only when that
                            // mode is "community".
                            if (Intrinsics.areEqual(UpdateChannels.pickMode(Intrinsics.areEqual(rec.manualCuesVideo, vid)), "community")) {
                                rec.host = vid;
                                rec.communityCuesVideo = vid;
                                rec.cues = cues;
                                rec.cueSource = "";
                                BrowserView browserView = rec.view;
                                if (browserView != null) {
                                    // Tells the page script in the tab's BrowserView about the new
                                    // cues; this is skipped when the record has no view attached.
                                    JSONObject put = new JSONObject().put("t", "время-следить");
                                    Intrinsics.checkNotNullExpressionValue(put, "put(...)");
                                    browserView.postToPage(put);
                                }
                                // Visible UI is redrawn only when this record is the active tab,
                                // and background tabs just keep the new cue data.
                                if (browser2.getCurrentTab() == rec) {
                                    browser2.showReply(rec);
                                    browser2.refreshUi();
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                case 2:
                    CueIndex2 searchCache = (CueIndex2) this.first;
                    String segId = (String) this.second;
                    Function1 callback2 = (Function1) this.third;
                    List matches = (List) obj;
                    // A null match list is passed through to the callback but never cached, so a
                    // failed search can be retried instead of being served from the cache.
                    if (matches != null) {
                        searchCache.pageCache.put(segId, matches);
                    }
                    callback2.invoke(matches);
                    return Unit.INSTANCE;
                case 3:
                    AtomicBoolean called = (AtomicBoolean) this.first;
                    ScreenCapture capture = (ScreenCapture) this.second;
                    Function1 callback3 = (Function1) this.third;
                    Bitmap bitmap = (Bitmap) obj;
                    // compareAndSet lets only the first delivered bitmap through, so later
                    // invocations sharing the same AtomicBoolean never trigger the callback a
                    // second time. The callback then runs on the capture's handler.
                    if (called.compareAndSet(false, true)) {
                        capture.handler.post(new TaskRunnable(callback3, 8, bitmap));
                    }
                    return Unit.INSTANCE;
                case 4:
                    Context context = (Context) this.first;
                    String q = (String) this.second;
                    a0.c callback4 = (a0.c) this.third;
                    boolean z = ((Boolean) obj).booleanValue();
                    // A false flag sends the query to the fallback lookup with the same callback,
                    // and the script path is skipped entirely.
                    if (!z) {
                        OfflineDictionary.fallbackLookup(context, q, callback4);
                    } else {
                        // Request ids come from a shared static counter that is increased before
                        // use, so a counter of 5 yields request 6 and the next call yields 7.
                        int requestId = OfflineDictionary.counter + 1;
                        OfflineDictionary.counter = requestId;
                        Job job = new Job(q, callback4, SystemClock.elapsedRealtime());
                        OfflineDictionary.pendingRequests.put(requestId, job);
                        // The job is registered and the old timeout is reset before a new one is
                        // armed for this id, so the pending entry already exists when the lookup
                        // is sent to the page.
                        OfflineDictionary.resetTimeout();
                        OfflineDictionary.armTimeout(context, requestId, job);
                        // JSONObject.quote turns the query into a quoted, escaped string literal,
                        // so quotes or backslashes in q cannot break the generated call. The guard
                        // on window.__nmnLens makes the expression do nothing when the page object
                        // is missing.
                        OfflineDictionary.evaluateScript("window.__nmnLens&&__nmnLens.lookup(" + requestId + "," + JSONObject.quote(q) + ")");
                    }
                    return Unit.INSTANCE;
                case 5:
                    a0.c callback5 = (a0.c) this.first;
                    String uiMode = (String) this.second;
                    String dictMode = (String) this.third;
                    OtaResult r2 = (OtaResult) obj;
                    Intrinsics.checkNotNullParameter(r2, "r");
                    OtaFailure otaFailure = r2 instanceof OtaFailure ? (OtaFailure) r2 : null;
                    DictionaryStatus status;
                    // Only an OtaFailure with status 0 is mapped to an offline dictionary status,
                    // and every other result, successes included, is wrapped unchanged in a
                    // ServerResult.
                    if (otaFailure != null && otaFailure.status == 0) {
                        // Only the known modes count; anything else is treated as empty.
                        int hashCode = uiMode.hashCode();
                        String mode;
                        if (hashCode == -1202757124) {
                            mode = uiMode.equals("hybrid") ? uiMode : "";
                        } else if (hashCode == -905826493) {
                            mode = uiMode.equals("server") ? uiMode : "";
                        } else if (hashCode == 103145323) {
                            mode = uiMode.equals("local") ? uiMode : "";
                        } else {
                            mode = "";
                        }
                        // dictMode is kept only when it is exactly "0" or "1". For example uiMode
                        // "server" with dictMode "1" gives OFFLINE_SERVER_MODE, while uiMode
                        // "server" with dictMode "2", or uiMode "hybrid" with any value, gives
                        // OFFLINE_NO_DICT.
                        if (mode.equals("server")
                                && ((dictMode.equals("0") || dictMode.equals("1")) ? dictMode : "").equals("1")) {
                            status = DictionaryStatus.OFFLINE_SERVER_MODE;
                        } else {
                            status = DictionaryStatus.OFFLINE_NO_DICT;
                        }
                    } else {
                        status = null;
                    }
                    // Exactly one value is sent to the callback: a TroubleKey when a status was
                    // chosen, otherwise a ServerResult.
                    if (status != null) {
                        callback5.h(new TroubleKey(status));
                    } else {
                        callback5.h(new ServerResult(r2));
                    }
                    return Unit.INSTANCE;
                case 6:
                    LookupPanel panel = (LookupPanel) this.first;
                    String segId2 = (String) this.second;
                    String q2 = (String) this.third;
                    OtaResult r3 = (OtaResult) obj;
                    Intrinsics.checkNotNullParameter(r3, "r");
                    boolean showing = panel.isShowing();
                    Context panelContext = panel.context;
                    // The row is added only if the panel is still open on the same reading key and
                    // the result is Ok, so a reply that arrives after the user moved to another
                    // word is dropped.
                    if (showing && Intrinsics.areEqual(panel.currentReadingKey, segId2) && (r3 instanceof Ok)) {
                        JSONObject encounters = ((Ok) r3).json;
                        // An encounter count of zero or a missing "n" adds no row at all, even
                        // when the sources or looked values are positive.
                        int count = encounters.optInt("n", 0);
                        if (count > 0) {
                            Context rowContext = panel.context;
                            int sources = encounters.optInt("sources", 0);
                            int looked = encounters.optInt("looked", 0);
                            // The summary always starts with the encounter count. A source count
                            // is appended only when it is above 1 and a looked-up count only when
                            // it is above 0, so n 3, sources 2, looked 0 gives two parts joined
                            // with " · ".
                            String[] firstPart = {LocaleResources.getPluralString(R.plurals.sh_vstrechali, count, count)};
                            ArrayList parts = new ArrayList(ArraysKt.asList(firstPart));
                            if (sources > 1) {
                                parts.add(LocaleResources.getPluralString(R.plurals.sh_v_istochnikah, sources, Integer.valueOf(sources)));
                            }
                            if (looked > 0) {
                                parts.add(LocaleResources.getPluralString(R.plurals.sh_iskali, looked, Integer.valueOf(looked)));
                            }
                            SettingsRowView row = ReplyUtils.linkRow(rowContext, CollectionsKt.joinToString(parts, " · ", "", "", -1, "...", null), panelContext.getString(R.string.lens_encounters_row), R.drawable.nm_ic_eye, R.drawable.nm_ic_chevron_right, panel.theme);
                            row.bindClick(new EncounterLink(panel, segId2, q2, 1));
                            row.setContentDescription(panelContext.getString(R.string.lens_encounters_desc));
                            AppUtilsKt.setAnchorTag(row, "lookup.encounters");
                            ViewGroup body = panel.body;
                            if (body == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("body");
                                throw null;
                            }
                            LookupPanel2 tools = panel.tools;
                            if (tools == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tools");
                                throw null;
                            }
                            // The row goes just before the tools divider. When the divider is not
                            // a child of the body, indexOfChild returns -1 and the row is appended
                            // at the end instead.
                            int indexOfChild = body.indexOfChild(tools.divider);
                            if (indexOfChild < 0) {
                                ViewGroup body2 = panel.body;
                                if (body2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("body");
                                    throw null;
                                }
                                body2.addView(row);
                            } else {
                                ViewGroup body3 = panel.body;
                                if (body3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("body");
                                    throw null;
                                }
                                body3.addView(row, indexOfChild);
                            }
                            // Runs after the insertion so the panel lays out again with the new
                            // row.
                            panel.updateLayout();
                        }
                    }
                    return Unit.INSTANCE;
                case 7:
                    Activity activity = (Activity) this.first;
                    LookupPanel editPanel = (LookupPanel) this.second;
                    Context editContext = editPanel.context;
                    String front = (String) this.third;
                    RawResponse response = (RawResponse) obj;
                    Intrinsics.checkNotNullParameter(response, "r");
                    JSONObject cardJson = response.json;
                    CardEditForm cardEditForm = null;
                    // A null JSON body leaves the form null, which leads to the failure toast
                    // below.
                    if (cardJson != null) {
                        // Two response shapes are accepted: one with top-level baseSub, baseFront,
                        // front, back and note fields, and one with a cards array whose first
                        // element holds the word and its overrides.
                        if (cardJson.has("baseSub")) {
                            String baseFront = ReplyUtils.optString(cardJson, "baseFront");
                            String baseSub = ReplyUtils.optString(cardJson, "baseSub");
                            String cardFront = ReplyUtils.optString(cardJson, "front");
                            // When j6.i_2.t reports true for the saved front or back, the base
                            // value is used instead, so the editor opens on the base text.
                            if (StringsKt.isBlank(cardFront)) {
                                cardFront = baseFront;
                            }
                            Intrinsics.checkNotNullExpressionValue(cardFront, "ifBlank(...)");
                            String cardBack = ReplyUtils.optString(cardJson, "back");
                            if (StringsKt.isBlank(cardBack)) {
                                cardBack = baseSub;
                            }
                            Intrinsics.checkNotNullExpressionValue(cardBack, "ifBlank(...)");
                            String cardNote = ReplyUtils.optString(cardJson, "note");
                            Intrinsics.checkNotNullExpressionValue(cardNote, "s(...)");
                            Intrinsics.checkNotNull(baseFront);
                            Intrinsics.checkNotNull(baseSub);
                            cardEditForm = new CardEditForm(cardFront, cardBack, cardNote, baseFront, baseSub);
                        } else {
                            // Only the first card is read. A missing array or a non-object first
                            // element leaves the form null.
                            JSONArray cards = cardJson.optJSONArray("cards");
                            if (cards != null) {
                                JSONObject card = cards.optJSONObject(0);
                                if (card != null) {
                                    JSONObject word = card.optJSONObject("word");
                                    JSONObject anki = card.optJSONObject("anki");
                                    String jp = ReplyUtils.optString(word, "jp");
                                    // The Japanese text falls back to the anki object's word and
                                    // then to an empty string, and the meaning falls back from
                                    // textRu to the word's ru field in the same way.
                                    if (StringsKt.isBlank(jp)) {
                                        jp = (anki == null || anki.isNull("word")) ? "" : anki.optString("word", "");
                                    }
                                    String ru = ReplyUtils.optString(card, "textRu");
                                    if (StringsKt.isBlank(ru)) {
                                        ru = (word == null || word.isNull("ru")) ? "" : word.optString("ru", "");
                                    }
                                    // Override fields take precedence over the base values, and jp
                                    // and ru are kept separately in the form as the base pair.
                                    String frontOverride = ReplyUtils.optString(card, "frontOverride");
                                    if (StringsKt.isBlank(frontOverride)) {
                                        frontOverride = jp;
                                    }
                                    Intrinsics.checkNotNullExpressionValue(frontOverride, "ifBlank(...)");
                                    String backOverride = ReplyUtils.optString(card, "backOverride");
                                    if (StringsKt.isBlank(backOverride)) {
                                        backOverride = ru;
                                    }
                                    Intrinsics.checkNotNullExpressionValue(backOverride, "ifBlank(...)");
                                    String userNote = ReplyUtils.optString(card, "userNote");
                                    Intrinsics.checkNotNullExpressionValue(userNote, "s(...)");
                                    Intrinsics.checkNotNull(jp);
                                    Intrinsics.checkNotNull(ru);
                                    cardEditForm = new CardEditForm(frontOverride, backOverride, userNote, jp, ru);
                                }
                            }
                        }
                    }
                    // The dialog is not shown when the activity is finishing, because building an
                    // AlertDialog on a closing activity can fail; a short toast reports the
                    // failure instead.
                    if (cardEditForm == null || activity.isFinishing()) {
                        Toast.makeText(editContext, editContext.getString(R.string.lens_card_open_failed), 0).show();
                    } else {
                        // A vertical layout with 16 dp padding on the sides and 8 dp on top holds
                        // three fields prefilled from the form. It is wrapped in a ScrollView so
                        // long notes can scroll.
                        LinearLayout linearLayout = new LinearLayout(activity);
                        linearLayout.setOrientation(1);
                        int dpToPixels = TimerHelper.dpToPixels(activity, 16.0f);
                        linearLayout.setPadding(dpToPixels, TimerHelper.dpToPixels(activity, 8.0f), dpToPixels, 0);
                        EditText createField = LookupPanel.addLabeledField(activity, linearLayout, editContext.getString(R.string.lens_field_face), cardEditForm.front, 1);
                        EditText createField2 = LookupPanel.addLabeledField(activity, linearLayout, editContext.getString(R.string.lens_field_meaning), cardEditForm.back, 3);
                        EditText createField3 = LookupPanel.addLabeledField(activity, linearLayout, editContext.getString(R.string.lens_field_note), cardEditForm.note, 2);
                        AlertDialog.Builder title = new AlertDialog.Builder(activity).setTitle(editContext.getString(R.string.lens_edit_card));
                        ScrollView scrollView = new ScrollView(activity);
                        scrollView.addView(linearLayout);
                        // Cancel only closes the dialog. Save hands the form, the original front
                        // and the three fields to CardEditClickListener, together with the panel.
                        title.setView(scrollView).setNegativeButton(editContext.getString(R.string.lens_cancel), null).setPositiveButton(editContext.getString(R.string.lens_save), new CardEditClickListener(cardEditForm, front, createField, createField2, createField3, editPanel)).show();
                    }
                    return Unit.INSTANCE;
                case 8:
                    LookupPanel2 menuTools = (LookupPanel2) this.first;
                    LookupQuery req2 = (LookupQuery) this.second;
                    LinearLayout menuBody = (LinearLayout) this.third;
                    List result = (List) obj;
                    // The menu is rebuilt by closing and reopening it, but only for a non-null
                    // result, while onDeckTap still returns true, and while the tools still belong
                    // to the same query and menu layout; otherwise the reply is stale and ignored.
                    if (result != null && ((Boolean) menuTools.onDeckTap.invoke()).booleanValue() && menuTools.host == req2 && menuTools.menuLayout == menuBody) {
                        menuTools.closeMenu();
                        menuTools.showMenu();
                    }
                    return Unit.INSTANCE;
                case 9:
                    LookupPanel2 tabTools = (LookupPanel2) this.first;
                    LookupQuery req3 = (LookupQuery) this.second;
                    TextView expandButton = (TextView) this.third;
                    // A false flag adds nothing, and neither does a query that has changed since
                    // the request began.
                    if (((Boolean) obj).booleanValue()) {
                        Context tabContext = tabTools.context;
                        if (((Boolean) tabTools.onDeckTap.invoke()).booleanValue() && tabTools.host == req3) {
                            String string = tabContext.getString(R.string.lt_razbor_ii);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            String string2 = tabContext.getString(R.string.lt_razobrat_slovo_ii_na_vashem_klyuche);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            TextView tab = tabTools.addTab(R.drawable.nm_ic_sparkles, string, string2);
                            tab.setOnClickListener(new TranslateClickListener(tabTools, tab, 1));
                            ViewGroup tabRow = tabTools.divider;
                            // The new tab is placed just before the expand button so that button
                            // stays last. If the button is not in the row, indexOfChild gives -1
                            // and the tab goes first.
                            int indexOfChild2 = tabRow.indexOfChild(expandButton);
                            if (indexOfChild2 < 0) {
                                indexOfChild2 = 0;
                            }
                            tabRow.addView(tab, indexOfChild2);
                        }
                    }
                    return Unit.INSTANCE;
                case 10:
                    PlayerActivity player = (PlayerActivity) this.first;
                    Integer startMs = (Integer) this.second;
                    Integer endMs = (Integer) this.third;
                    String typed = (String) obj;
                    // A null typed value fails the Intrinsics.e check before anything is passed
                    // on. The start and end times are boxed Integers taken from the construction
                    // arguments.
                    Intrinsics.checkNotNullParameter(typed, "typed");
                    ((SubtitleNotifier) player.sheetBinder.getValue()).offerJimaku(typed, startMs, endMs);
                    return Unit.INSTANCE;
                case 11:
                    PlayerActivity player2 = (PlayerActivity) this.first;
                    LookupWord req4 = (LookupWord) this.second;
                    Function1 callback6 = (Function1) this.third;
                    String playerText = (String) obj;
                    // Mirrors kind 0 for the player: null text refreshes highlights from the
                    // subtitle loader's cache, and the callback always receives the text
                    // afterwards.
                    if (playerText == null) {
                        player2.setRowHighlights(((CueIndex2) player2.subtitleLoader.getValue()).trackMatches(req4.jp, req4.kana));
                    }
                    callback6.invoke(playerText);
                    return Unit.INSTANCE;
                case 12:
                    ReadingImportActivity importActivity = (ReadingImportActivity) this.first;
                    FileInfo info = (FileInfo) this.second;
                    Uri uri = (Uri) this.third;
                    ConnectionHandle o = (ConnectionHandle) obj;
                    Intrinsics.checkNotNullParameter(o, "o");
                    BookUploader bookUploader = importActivity.importer;
                    // The importer must have been set before this callback runs. Otherwise the
                    // branch throws instead of returning a failure state.
                    if (bookUploader == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("flow");
                        throw null;
                    }
                    String name = info.name;
                    String mime = info.mime;
                    long size = info.size;
                    j6.e_2 getEntryStream = new j6.e_2(importActivity, 29, uri);
                    Intrinsics.checkNotNullParameter(name, "name");
                    Intrinsics.checkNotNullParameter(mime, "mime");
                    ReadingImportStepListener reportProgress = new ReadingImportStepListener(importActivity, o, 0);
                    DownloadCache cache = bookUploader.inbox;
                    // An unrecognised name and MIME pair fails at once without touching storage.
                    String format = AppUtilsKt.detectBookFormat(name, mime);
                    ImportState immediate;
                    if (format == null) {
                        immediate = new Failure(LocaleResources.getFormattedString(R.string.rif_garvevia_chitaet_epub_pdf_txt_i_cbz_etot), false);
                    } else {
                        // PDF files get a fixed limit of 500,000,000 bytes, and other formats take
                        // theirs from maxSizeForFormat.
                        long limit = format.equals("pdf") ? 500000000L : AppUtilsKt.maxSizeForFormat(format);
                        if (size > limit) {
                            immediate = new Failure(AppUtilsKt.fileTooLargeMessage(limit), false);
                        } else {
                            // Progress starts at zero of the expected size before any bytes are
                            // copied.
                            reportProgress.invoke(new ReadingProgress(0L, size));
                            Ref.IntRef history = new Ref.IntRef();
                            history.element = -1;
                            // The cancellation flag and progress handler are built from the
                            // connection handle and the listener, and both are handed to the
                            // download call so it can stop early and report progress.
                            FlagSupplier cancelled = new FlagSupplier(o, 0);
                            ActionHandler onProgress = new ActionHandler(history, 3, reportProgress);
                            Set activeFiles = DownloadCache.activeFiles;
                            File tmp = cache.directory;
                            // The cache directory is cleared before each import, so a leftover
                            // partial file from an earlier attempt never counts against the
                            // free-space check.
                            cache.clearDirectory();
                            AppUtilsKt outcome = null;
                            // Repeats the earlier size check so an oversize file is reported as
                            // TooBigReason without creating the directory.
                            if (size > limit) {
                                outcome = new TooBigReason(limit);
                            } else if (!tmp.isDirectory() && !tmp.mkdirs()) {
                                outcome = new NoSpaceError(Math.max(size, 0L));
                            } else {
                                // Unknown or zero sizes skip the space check. A usable space of 0
                                // also skips it, so a volume that reports no figure is not
                                // rejected. For example size 10,000,000 needs 26,777,216 bytes,
                                // and usable space of 20,000,000 reports a shortfall of 6,777,216.
                                if (size > 0) {
                                    // Keeps 16 MiB of headroom beyond the file itself.
                                    long required = size + 16777216L;
                                    long usableSpace = tmp.getUsableSpace();
                                    if (1L <= usableSpace && usableSpace < required) {
                                        outcome = new NoSpaceError(required - tmp.getUsableSpace());
                                    }
                                }
                                if (outcome == null) {
                                    // The temporary name is built from "book-", the nanoTime in
                                    // hexadecimal and ".bin", so imports started one after another
                                    // get distinct files.
                                    File dst = new File(tmp, androidx.media3.decoder.ffmpeg.i_2.B("book-", Long.toHexString(System.nanoTime()), ".bin"));
                                    // The path is listed in the shared activeFiles set only while
                                    // the copy runs, and the finally block removes it whether the
                                    // download returns or throws.
                                    activeFiles.add(dst.getAbsolutePath());
                                    try {
                                        outcome = cache.download(dst, getEntryStream, limit, size, cancelled, onProgress);
                                    } finally {
                                        activeFiles.remove(dst.getAbsolutePath());
                                    }
                                }
                            }
                            // A successful copy is saved as a pending download, with its checksum
                            // and the time from the uploader's clock, before the upload check
                            // runs. Its ImportState becomes this branch's result.
                            if (outcome instanceof FileResult) {
                                FileResult fileResult = (FileResult) outcome;
                                String fileName = AppUtilsKt.buildFileName(name, format);
                                long storedSize = fileResult.size;
                                String checksum = fileResult.sha256;
                                File storedFile = fileResult.file;
                                long now = ((Number) bookUploader.clock.invoke()).longValue();
                                PendingDownload pending = new PendingDownload(fileName, mime, format, storedSize, checksum, storedFile, now, null);
                                cache.savePending(pending);
                                immediate = bookUploader.checkAndUpload(pending, o, reportProgress);
                            } else if (outcome.equals(ItemKind.FIRST)) {
                                immediate = DefaultHolder.INSTANCE;
                            } else if (outcome.equals(ItemKind.SECOND)) {
                                immediate = new Failure(LocaleResources.getFormattedString(R.string.rif_pustoy_fayl), false);
                            } else if (outcome.equals(ItemKind.THIRD)) {
                                immediate = new Failure(LocaleResources.getFormattedString(R.string.rif_fayl_bolshe_nedostupen), false);
                            } else if (outcome.equals(ItemKind.FOURTH)) {
                                immediate = new Failure(LocaleResources.getFormattedString(R.string.rif_ne_udalos_prochitat_fayl), false);
                            } else if (outcome instanceof TooBigReason) {
                                immediate = new Failure(AppUtilsKt.fileTooLargeMessage(((TooBigReason) outcome).limit), false);
                            } else {
                                // Any outcome other than the ones handled above ends in a throw
                                // rather than a guessed state.
                                if (!(outcome instanceof NoSpaceError)) {
                                    throw new kotlin.NoWhenBranchMatchedException();
                                }
                                immediate = new Failure(LocaleResources.getFormattedString(R.string.rif_na_telefone_ne_hvataet_mesta_chtoby, AppUtilsKt.formatFileSize(((NoSpaceError) outcome).needBytes)), false);
                            }
                        }
                    }
                    // Unlike the other branches this returns the import state itself, which is
                    // either the early failure or the outcome of the upload step.
                    return immediate;
                default:
                    Accepted accepted = (Accepted) this.first;
                    OtaEnv env = (OtaEnv) this.second;
                    Ref.ObjectRef firstState = (Ref.ObjectRef) this.third;
                    OtaState cur = (OtaState) obj;
                    Intrinsics.checkNotNullParameter(cur, "cur");
                    // The key that accepted this manifest is pinned, and the sequence, revocation
                    // and release checks below are all judged against it.
                    String pinnedKeyId = accepted.keyId;
                    Set allowedHosts = env.httpHosts;
                    ArrayList events = new ArrayList();
                    ManifestBody manifest = accepted.body;
                    Object keyIds = manifest.revokeKeys;
                    LinkedHashMap channels = manifest.channels;
                    // Manifest key ids count as newly revoked only when
                    // SignatureVerifier.isNewerKey returns true for them against the pinned key.
                    // They are merged with the manifest's alsoRevoked list and the keys already
                    // revoked in the current state.
                    ArrayList endorsedKeys = new ArrayList();
                    Iterator it = ((Iterable) keyIds).iterator();
                    while (it.hasNext()) {
                        Object keyId = it.next();
                        if (SignatureVerifier.isNewerKey(env.keys, pinnedKeyId, (String) keyId)) {
                            endorsedKeys.add(keyId);
                        }
                    }
                    ArrayList newlyRevoked = (ArrayList) CollectionsKt.plus(endorsedKeys, accepted.alsoRevoked);
                    List revokedKeys = CollectionsKt.distinct(CollectionsKt.plus(cur.revokedKeys, newlyRevoked));
                    // Candidate section names come from the current channel and then "stable". For
                    // channel "beta" the lookup order is "beta-s2", "beta", "stable-s2", "stable",
                    // so a channel without its own section falls back to stable.
                    Iterable channelNames = CollectionsKt.distinct(ArraysKt.asList(new String[]{cur.channel, "stable"}));
                    ArrayList sectionKeys = new ArrayList();
                    Iterator it2 = channelNames.iterator();
                    while (it2.hasNext()) {
                        String[] pairKeys = new String[2];
                        String channelName = (String) it2.next();
                        pairKeys[0] = androidx.media3.decoder.ffmpeg.i_2.k(channelName, "-s2");
                        pairKeys[1] = channelName;
                        CollectionsKt.addAll(sectionKeys, ArraysKt.asList(pairKeys));
                    }
                    // First channel section found, preferring the "-s2" variant of each channel.
                    int sectionKeyCount = sectionKeys.size();
                    ChannelSection section = null;
                    for (int idx = 0; idx < sectionKeyCount; idx++) {
                        section = (ChannelSection) channels.get((String) sectionKeys.get(idx));
                        if (section != null) {
                            break;
                        }
                    }
                    // Revoked versions are collected from every channel section, not only the
                    // chosen one, so a version revoked anywhere is treated as revoked on every
                    // channel.
                    ArrayList allRevokedVersions = new ArrayList();
                    for (ChannelSection channelSection : (Iterable<ChannelSection>) channels.values()) {
                        CollectionsKt.addAll(allRevokedVersions, channelSection.revoked);
                    }
                    List revokedVersions = CollectionsKt.distinct(allRevokedVersions);
                    // The sequence of the pinned key is replaced by the manifest's sequence and
                    // other keys keep theirs. An empty map becomes a map with just that one pair.
                    Map sequences = cur.serials;
                    Long sequence = manifest.serial;
                    Pair pair = new Pair(pinnedKeyId, sequence);
                    Intrinsics.checkNotNullParameter(sequences, "<this>");
                    Map mergedSequences;
                    if (sequences.isEmpty()) {
                        mergedSequences = MapsKt.mapOf(pair);
                    } else {
                        AbstractMap copiedSequences = new LinkedHashMap(sequences);
                        copiedSequences.put(pinnedKeyId, sequence);
                        mergedSequences = copiedSequences;
                    }
                    // The floor comes from the chosen section and is null when no section matched.
                    String floor = section != null ? section.floor : null;
                    Object vetoUrls = manifest.manifestUrls;
                    ArrayList allowedVetoUrls = new ArrayList();
                    Iterator it3 = ((Iterable) vetoUrls).iterator();
                    while (it3.hasNext()) {
                        Object vetoUrl = it3.next();
                        // Only veto URLs accepted by isAllowedUrl for the environment's HTTP hosts
                        // are kept, before the list is passed to s5.j_2.D with the argument 8.
                        if (OtaConfigs.isAllowedUrl((String) vetoUrl, allowedHosts)) {
                            allowedVetoUrls.add(vetoUrl);
                        }
                    }
                    List vetoed = CollectionsKt.take(CollectionsKt.distinct(allowedVetoUrls), 8);
                    ApkBlock bundle = manifest.apk;
                    // The first copy stores the merged sequences, veto list, revocations and
                    // floor. It keeps the current bundle when the manifest has none, and takes the
                    // bundle version when one is present.
                    OtaState next = OtaState.copy(cur, null, null, null, false, 0, false, null, mergedSequences, vetoed, revokedKeys, revokedVersions, floor, 0L, null, null, null, 0L, null, null, 0L, bundle != null ? bundle.version : null, null, bundle == null ? cur.apkRelease : bundle, false, 39841919);
                    Cell current = next.current;
                    // A current cell that is now revoked by key or version has its version added
                    // to the bad list, so it will not be offered again.
                    if (current != null) {
                        next = OtaConfigs.isRevoked(revokedKeys, revokedVersions, current) ? OtaState.copy(next, null, null, null, false, 0, false, CollectionsKt.distinct(CollectionsKt.plus(next.bad, current.webVersion)), null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0L, null, null, null, false, 67108799) : next;
                    }
                    // The pending and previous cells are each checked against the same revocation
                    // lists, and each is cleared in its own copy when revoked.
                    if (OtaConfigs.isRevoked(revokedKeys, revokedVersions, next.pending)) {
                        next = OtaState.copy(next, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0L, null, null, null, false, 67108859);
                    }
                    if (OtaConfigs.isRevoked(revokedKeys, revokedVersions, next.previous)) {
                        next = OtaState.copy(next, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0L, null, null, null, false, 67108861);
                    }
                    Cell pendingCell = next.pending;
                    Applied applied;
                    WebRelease release;
                    // A rollback manifest applies all the state changes above but offers no
                    // download.
                    if (manifest.halt) {
                        applied = new Applied(OtaState.copy(next, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0L, null, null, null, false, 67108859), null, events);
                    } else if (section == null || (release = section.web) == null) {
                        applied = new Applied(next, null, events);
                    } else {
                        String signature = release.sig;
                        String sha = release.sha256;
                        int minChrome = release.minChrome;
                        String version = release.webVersion;
                        String releaseKeyId = release.key;
                        // A release signed for a different key than the pinned one is ignored. A
                        // release without a keyId is accepted here.
                        if (releaseKeyId != null && !releaseKeyId.equals(pinnedKeyId)) {
                            applied = new Applied(next, null, events);
                        } else if (VersionUtil.compareVersions(version, OtaConfigs.pickVersion(next, env)) <= 0 || VersionUtil.compareVersions(version, env.embeddedVersion) <= 0) {
                            applied = new Applied(next, null, events);
                        } else if (next.bad.contains(version) || revokedVersions.contains(version)) {
                            applied = new Applied(next, null, events);
                        } else if (Intrinsics.areEqual(pendingCell != null ? pendingCell.webVersion : null, version) && Intrinsics.areEqual(pendingCell != null ? pendingCell.sha256 : null, sha)) {
                            applied = new Applied(next, null, events);
                        } else if (release.minShell > 2) {
                            applied = new Applied(next, null, events);
                        } else {
                            int chromeMajor = env.chromeMajor;
                            // When the Chrome major version is unknown (0) but the release needs
                            // one, a single "chrome-unknown" skip event is logged. The copy made
                            // at that point guards against logging it again on later manifests.
                            if (chromeMajor == 0 && minChrome > 0) {
                                if (!next.chromeSkipReported) {
                                    String picked = OtaConfigs.pickVersion(next, env);
                                    events.add(new OtaEvent("ota-skip", picked, version, "chrome-unknown"));
                                    next = OtaState.copy(next, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0L, null, null, null, false, 33554431);
                                }
                                applied = new Applied(next, null, events);
                            } else if (minChrome > chromeMajor) {
                                applied = new Applied(next, null, events);
                            } else {
                                // The same install and version always land in the same bucket, so
                                // a device's eligibility does not change between checks.
                                long installId = next.seed;
                                int rolloutPercent = section.rollout;
                                byte[] bytes = (installId + ":" + version).getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                                // FNV-1a hash of "installId:version" picks a stable rollout bucket.
                                int hash = -2128831035;
                                for (byte b : bytes) {
                                    hash = (hash ^ (b & 0xff)) * 16777619;
                                }
                                // The unsigned hash modulo 100 gives a bucket from 0 to 99, and
                                // the install qualifies only when the bucket is below
                                // rolloutPercent. With bucket 37, a 40 percent rollout qualifies
                                // and a 30 percent one does not; 0 never qualifies and 100 always
                                // does.
                                if ((int) ((hash & 0xffffffffL) % 100) >= rolloutPercent) {
                                    applied = new Applied(next, null, events);
                                } else if (Intrinsics.areEqual(next.failVersion, version) && env.now - next.lastDownloadFail < 21600000L) {
                                    applied = new Applied(next, null, events);
                                } else if (!SignatureVerifier.verifyRequest(env.keys, pinnedKeyId, version, release.minShell, release.minChrome, sha, release.size, signature)) {
                                    String picked = OtaConfigs.pickVersion(next, env);
                                    events.add(new OtaEvent("ota-download", picked, version, "archive-sig"));
                                    OtaState failed = OtaState.copy(next, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, null, env.now, version, null, 0L, null, null, null, false, 66715647);
                                    applied = new Applied(failed, null, events);
                                } else {
                                    // Download URLs must pass the allowed-host check and are then
                                    // ordered by the preferred hosts. If none survive, no download
                                    // is offered.
                                    Iterable urlList = release.urls;
                                    ArrayList allowedUrls = new ArrayList();
                                    for (Object url : urlList) {
                                        if (OtaConfigs.isAllowedUrl((String) url, allowedHosts)) {
                                            allowedUrls.add(url);
                                        }
                                    }
                                    ArrayList inboxUrls = OtaConfigs.sortUrls(allowedUrls, env.preferredHosts);
                                    if (inboxUrls.isEmpty()) {
                                        applied = new Applied(next, null, events);
                                    } else {
                                        // The offered release is rebuilt with only the filtered
                                        // URLs and paired with the pinned key and current channel
                                        // as a DownloadInfo for the caller to fetch.
                                        WebRelease filtered = new WebRelease(version, release.minShell, release.minChrome, release.size, sha, signature, inboxUrls, release.key);
                                        DownloadInfo pendingFile = new DownloadInfo(filtered, pinnedKeyId, next.channel);
                                        applied = new Applied(next, pendingFile, events);
                                    }
                                }
                            }
                        }
                    }
                    // The holder from third receives the whole Applied result, including events
                    // and any DownloadInfo, while invoke returns only the new state.
                    firstState.element = applied;
                    return applied.state;
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so the throw keyword here never completes; it only gives
            // the catch block an ending the language accepts.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the JSON and file calls without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
