/*
 * Runs one of many browser-screen operations, chosen by an integer id fixed at construction, so a
 * single Action type can serve as menu handler, click task or object builder. call() switches on
 * actionId. Some ids build and return objects tied to the activity, such as sheets, caches and
 * panels. Others flip a stored preference and then rebuild the pages, and the rest drive the
 * current tab's WebView or the activity itself. Every branch reads shared BrowserActivity state,
 * and fields such as prefs, skin, root, player or canvas must already be set, or the branch throws
 * the uninitialized-property exception. Branches that only act return Unit.INSTANCE.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.bridge.AppController;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import app.script.DocumentScript;
import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.MainActivity;
import fun.garvevia.app.R;
import fun.garvevia.app.YoutubeActivity;
import androidx.media3.decoder.ffmpeg.i_2;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.json.JSONObject;

/**
 * Instances are cheap and stateless apart from the id and activity, so other branches create new
 * ones on the spot: case 19 wraps id 17, and case 1 uses id 15 as a row's click task.
 */
public final class BrowserAction implements Function0 {
    /**
     * Selects the branch of call(). Any id without its own case, including unknown ones, falls to
     * the default branch and builds a TouchTracker.
     */
    public final int actionId;
    /**
     * Every branch reads or mutates this activity; nothing is cached in the action itself, so each
     * call sees the activity's current state.
     */
    public final BrowserActivity activity;

    public BrowserAction(final int actionId, final BrowserActivity browserActivity) {
        this.actionId = actionId;
        this.activity = browserActivity;
    }

    @Override
    public final Object invoke() {
        // Branches return either a newly built object, a value read from the activity, or
        // Unit.INSTANCE after a side effect.
        switch (this.actionId) {
            default: {
                // The tracker is attached to the activity's root layout, so root must be set
                // before this default id is called.
                final LinearLayout root = this.activity.root;
                if (root == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("корень");
                    throw null;
                }
                // A new TouchTracker is built on every call, sharing the activity's tap popup.
                return new TouchTracker(root, this.activity.tapPopup);
            }
            // Builds a fresh BottomSheet each time with the current skin, while id 25 hands back
            // the skin object itself.
            case 26: {
                final BrowserActivity activity = this.activity;
                final ThemeRoles skin = activity.skin;
                if (skin != null) {
                    return new BottomSheet(activity, skin);
                }
                Intrinsics.throwUninitializedPropertyAccessException("skin");
                throw null;
            }
            case 25: {
                final ThemeRoles skin2 = this.activity.skin;
                if (skin2 != null) {
                    return skin2;
                }
                Intrinsics.throwUninitializedPropertyAccessException("skin");
                throw null;
            }
            case 0: {
                // Toggles the ad filter, re-injects the page script into every tab and reloads the current one
                final AppController prefs = this.activity.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The stored flag defaults to true, so on a fresh install the first toggle passes
                // false.
                final SharedPreferences primary = (SharedPreferences) prefs.primary;
                i_2.u(primary, "br_ads", !primary.getBoolean("br_ads", true));
                // All tabs are visited, not only the current one, because each tab holds its own
                // registered document script that still reflects the old setting.
                for (final PageRecord tabState : this.activity.tabs) {
                    final BrowserView tab = tabState.view;
                    if (tab != null) {
                        final c3.k_2 documentScript = tab.documentScript;
                        // A tab without a registered script is skipped, so the toggle never adds a
                        // script where none existed before.
                        if (documentScript == null) {
                            continue;
                        }
                        final String buildPageScript = tab.buildPageScript();
                        // If no page script can be built, the tab keeps its old script rather than
                        // being left with none.
                        if (buildPageScript == null) {
                            continue;
                        }
                        ((ScriptHandlerBoundaryInterface)documentScript.f_2).remove();
                        // The old handler is removed first so the page does not run both scripts;
                        // the new one is registered for every origin via "*" and stored back on
                        // the tab for the next toggle.
                        tab.documentScript = b3.g_2.a(tab.webView, buildPageScript, SetsKt.setOf("*"));
                    }
                }
                // With no current tab, the scripts are still swapped but nothing is reloaded.
                final PageRecord currentTab = this.activity.getCurrentTab();
                if (currentTab != null) {
                    String live = null;
                    final String url = currentTab.url;
                    final String role = currentTab.host;
                    final long timestamp = currentTab.view != null ? currentTab.view.videoMs : 0L;
                    final Regex pattern = YoutubeLinks.pattern;
                    // On a watch page of the same video, the reload keeps the playback position as t=
                    if (!StringsKt.isBlank(role)) {
                        // The saved role must equal the video id parsed from the url; any other
                        // page takes the plain reload path below.
                        if (!Intrinsics.areEqual(YoutubeLinks.videoIdOf(url), role)) {
                            live = null;
                        }
                        else {
                            // A url with no "/watch?" leaves live null, which also falls back to a
                            // plain reload.
                            final int index = StringsKt.indexOf(url, "/watch?", 0, false);
                            final Integer value = index;
                            Integer value2;
                            if (index < 0) {
                                value2 = null;
                            }
                            else {
                                value2 = value;
                            }
                            if (value2 != null) {
                                // Skips the seven characters of "/watch?", so n is the first index
                                // of the query string.
                                final int n = index + 7;
                                // The query ends at the first '#' after n, or at the end of the
                                // url when there is no fragment.
                                final int q = StringsKt.indexOf(url, '#', n, false);
                                final Integer value3 = q;
                                Integer value4;
                                if (q < 0) {
                                    value4 = null;
                                }
                                else {
                                    value4 = value3;
                                }
                                int intValue;
                                if (value4 != null) {
                                    intValue = value4;
                                }
                                else {
                                    intValue = url.length();
                                }
                                // Converts the stored millisecond position to whole seconds, e.g.
                                // 95500 ms gives 95.
                                final long second = timestamp / 1000;
                                final String substring = url.substring(n, intValue);
                                final Iterable iterable = StringsKt.split(substring, new char[] { '&' }, false, 0);
                                final ArrayList list = new ArrayList();
                                final Iterator<Object> iterator2 = iterable.iterator();
                                while (iterator2.hasNext()) {
                                    final Object next = iterator2.next();
                                    // Empty pieces and every existing t= parameter are dropped, so
                                    // the new position never appears twice.
                                    if (((String)next).length() > 0 && !StringsKt.startsWith((String)next, "t=", false)) {
                                        list.add(next);
                                    }
                                }
                                String string;
                                // A position of zero or less adds nothing, so the reload simply
                                // strips any old t= value.
                                if (second > 0L) {
                                    string = "t=" + second;
                                }
                                else {
                                    string = null;
                                }
                                // Kept parameters stay in their original order, and the new t=
                                // entry, if any, is appended last.
                                final ArrayList merge = (ArrayList) CollectionsKt.plus(list, (string != null) ? CollectionsKt.listOf(string) : EmptyList.INSTANCE);
                                final String substring2 = url.substring(0, n);
                                final String join = CollectionsKt.joinToString(merge, "&", "", "", -1, "...", null);
                                final String substring3 = url.substring(intValue);
                                // Example: a query "v=abc&t=10&list=x#c" with a 95500 ms timestamp
                                // becomes "v=abc&list=x&t=95#c"; the prefix and the fragment are
                                // kept unchanged.
                                live = substring2 + join + substring3;
                            }
                        }
                    }
                    if (live != null) {
                        final BrowserView tab2 = currentTab.view;
                        if (tab2 != null) {
                            // JSONObject.quote escapes the url into a valid JavaScript string
                            // literal, and location.replace swaps the current history entry
                            // instead of adding one.
                            tab2.webView.evaluateJavascript("location.replace(" + JSONObject.quote(live) + ")", null);
                        }
                    }
                    else {
                        final BrowserView tab3 = currentTab.view;
                        if (tab3 != null) {
                            // Without a rewritten url, the page reloads at its current address.
                            tab3.webView.reload();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                final BrowserActivity activity2 = this.activity;
                final AppController prefs2 = activity2.prefs;
                if (prefs2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Only the 60 newest entries (stored first) are shown; the full list is still used for the
                // count in the subtitle.
                final ArrayList loadHistory = prefs2.loadHistory("br_hist");
                final List takeLast = CollectionsKt.take(loadHistory, 60);
                final ThemeRoles skin3 = activity2.skin;
                if (skin3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skin");
                    throw null;
                }
                final BottomSheet bottomSheet = new BottomSheet(activity2, skin3);
                final SheetBuilder sheetBuilder = new SheetBuilder(activity2, skin3, bottomSheet);
                String concatPair;
                if (loadHistory.isEmpty()) {
                    concatPair = null;
                }
                else {
                    final int size = loadHistory.size();
                    final int size2 = takeLast.size();
                    String plural;
                    // When history was cut, the subtitle counts the shown entries as the latest
                    // ones, e.g. 75 stored gives a label for the last 60 pages; otherwise it
                    // counts all of them.
                    if (size > size2) {
                        plural = i_2.A("Последние ", ReplyUtils.plural(size2, "страница", "страницы", "страниц"));
                    }
                    else {
                        plural = ReplyUtils.plural(size, "страница", "страницы", "страниц");
                    }
                    concatPair = i_2.k(plural, " · только на этом телефоне");
                }
                SheetBuilder.addTitle$default(sheetBuilder, "История", concatPair, 12);
                if (loadHistory.isEmpty()) {
                    // An empty history shows only this explanatory row: no footer button and no
                    // day headings.
                    sheetBuilder.addIconRow(R.drawable.nm_ic_history, "История пуста", "Здесь будут страницы, которые вы открывали в браузере.", 24.0f);
                }
                else {
                    // The zone and the current time are read once, so every entry is compared
                    // against the same "today" even if the loop crosses midnight.
                    final ZoneId systemDefault = ZoneId.systemDefault();
                    final long epochMilli = System.currentTimeMillis();
                    String text = null;
                    // Entries are listed in stored order, and day headings are emitted only when
                    // the day changes from the previous entry.
                    for (final Link link : (List<Link>) takeLast) {
                        final long at = link.at;
                        final String url2 = link.url;
                        // Day heading for the entry: today, yesterday or a date
                        String concatPair2;
                        // An entry with no timestamp is put under a fixed catch-all heading and
                        // later gets no time.
                        if (at <= 0L) {
                            concatPair2 = "Раньше";
                        }
                        else {
                            final LocalDate date = Instant.ofEpochMilli(at).atZone(systemDefault).toLocalDate();
                            final LocalDate date2 = Instant.ofEpochMilli(epochMilli).atZone(systemDefault).toLocalDate();
                            if (Intrinsics.areEqual(date, date2)) {
                                concatPair2 = "Сегодня";
                            }
                            else if (Intrinsics.areEqual(date, date2.minusDays(1L))) {
                                concatPair2 = "Вчера";
                            }
                            else {
                                final int year = date2.getYear();
                                final int dayOfMonth = date.getDayOfMonth();
                                final String[] monthNames = ReplyUtils.monthNames;
                                // getMonthValue is 1-based, so March (3) reads monthNames[2].
                                final StringBuilder append = new StringBuilder().append(dayOfMonth).append(" ").append(monthNames[date.getMonthValue() - 1]);
                                String concatIntSuffix;
                                // The year is added only for entries from another year than the
                                // current one.
                                if (date.getYear() != year) {
                                    concatIntSuffix = i_2.j(date.getYear(), " ");
                                }
                                else {
                                    concatIntSuffix = "";
                                }
                                concatPair2 = append.append(concatIntSuffix).toString();
                            }
                        }
                        final String s = concatPair2;
                        // A new heading and card start only when the heading differs from the
                        // previous entry's, so entries of one day that are not adjacent would
                        // repeat the heading.
                        if (!Intrinsics.areEqual(s, text)) {
                            sheetBuilder.addText(s);
                            sheetBuilder.beginCard(false);
                            text = s;
                        }
                        String hourMinutePad;
                        if (at <= 0L) {
                            hourMinutePad = "";
                        }
                        else {
                            final LocalTime time = Instant.ofEpochMilli(at).atZone(systemDefault).toLocalTime();
                            final Object[] array = new Object[2];
                            array[0] = time.getHour();
                            array[1] = time.getMinute();
                            // Zero-padded 24-hour time, e.g. 9:05 becomes "09:05".
                            hourMinutePad = String.format("%02d:%02d", Arrays.copyOf(array, 2));
                        }
                        final String title = link.title;
                        // The row subtitle is the url without its www prefix, followed by " · "
                        // and the time when one exists.
                        final String concatPair3 = i_2.k(BrowserActivity.stripWww(url2), (hourMinutePad.length() == 0) ? "" : " · ".concat(hourMinutePad));
                        final ThemeRoles skin4 = activity2.skin;
                        if (skin4 != null) {
                            // Each row gets its own ActivityCallTask bound to that link, with mode
                            // 0 here against mode 1 in the bookmarks list.
                            SheetBuilder.addRow$default(sheetBuilder, null, title, concatPair3, false, null, ReplyUtils.buildThumb(activity2, skin4, url2, false), new ActivityCallTask(activity2, link, 0), 56);
                            continue;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("skin");
                        throw null;
                    }
                    final ThemeRoles skin5 = activity2.skin;
                    if (skin5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("skin");
                        throw null;
                    }
                    // The clear button is added as a fixed footer only when there is history to
                    // clear; its listener gets the sheet builder and id 1.
                    final View actionButton = new ActionButton(activity2, R.drawable.nm_ic_trash, "Очистить историю", PanelSize.КРАСНАЯ, skin5);
                    actionButton.setOnClickListener(new BrowserClickListener(sheetBuilder, activity2, 1));
                    sheetBuilder.sheet.setFooter(actionButton);
                }
                // The sheet is shown in both cases, empty or not.
                sheetBuilder.show();
                return Unit.INSTANCE;
            }
            case 3: {
                final BrowserActivity activity3 = this.activity;
                // Any activity other than YoutubeActivity first starts MainActivity, opened on the
                // MORE tab through the tab extra; the activity finishes in every case.
                if (!(activity3 instanceof YoutubeActivity)) {
                    final MainTab tab = MainTab.MORE;
                    final Intent intent = new Intent(activity3, MainActivity.class).addFlags(872415232).putExtra("fun.garvevia.app.tab", tab.id);
                    activity3.startActivity(intent);
                }
                this.activity.finish();
                return Unit.INSTANCE;
            }
            case 15: {
                // Shows the fixed start page address in the bottom text.
                this.activity.openUrl("https://m.youtube.com/");
                return Unit.INSTANCE;
            }
            case 16: {
                final BrowserActivity activity4 = this.activity;
                // Each call builds a new SubtitleNotifier with its own DocumentScript for this
                // activity.
                return new SubtitleNotifier(activity4, new DocumentScript(activity4));
            }
            case 14: {
                final String shifts = ((SharedPreferences)this.activity.playerLazy.getValue()).getString("shifts", "");
                // A missing "shifts" value becomes an empty string, so PositionCache never
                // receives null.
                return new PositionCache(shifts != null ? shifts : "");
            }
            case 13: {
                // Mode 0 is Context.MODE_PRIVATE, so the named preferences file is private to the
                // app.
                return this.activity.getSharedPreferences("nmn_subs_shift", 0);
            }
            case 17: {
                // Returns the value at call time, not a live view; case 19 relies on calling this
                // id again.
                return this.activity.isPageMode();
            }
            case 18: {
                return this.activity.autoPlay;
            }
            case 19: {
                // The cache gets an action for id 17 rather than the current value, so page mode
                // is read each time that action runs.
                return new CueIndex2(this.activity, new BrowserAction(17, this.activity));
            }
            case 10: {
                return new OrientationController(this.activity);
            }
            case 21: {
                // Returns whatever ApiClient.get2 yields for the favorites path; no result is
                // inspected here.
                return ApiClient.apiGet(this.activity, "/api/v1/youtube/favorites");
            }
            case 4: {
                final PageRecord currentTab2 = this.activity.getCurrentTab();
                if (currentTab2 != null) {
                    final BrowserView tab4 = currentTab2.view;
                    if (tab4 != null) {
                        // With no current tab or no view, the call does nothing.
                        tab4.webView.reload();
                    }
                }
                return Unit.INSTANCE;
            }
            case 7: {
                final AppController prefs4 = this.activity.prefs;
                if (prefs4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                final SharedPreferences primary2 = (SharedPreferences) prefs4.primary;
                // The flag defaults to false, so the first toggle stores true; pages are rebuilt
                // afterwards to pick up the change.
                final boolean learned = !primary2.getBoolean("br_learned", false);
                primary2.edit().putBoolean("br_learned", learned).apply();
                this.activity.resetPages();
                return Unit.INSTANCE;
            }
            case 12: {
                // Only acts while the tap popup is busy: it drops the highlighter's selection and
                // then flushes the player's pending selection, which needs player to be set.
                if (!this.activity.tapPopup.isIdle()) {
                    this.activity.highlighter.cueId = null;
                    final SubtitleLinesView linesView = this.activity.player;
                    if (linesView != null) {
                        linesView.flushPendingSelection();
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("лента");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
            case 24: {
                // Live mode is updated before the bottom padding is recomputed.
                this.activity.updateLiveMode();
                this.activity.updateBottomPadding();
                return Unit.INSTANCE;
            }
            case 20: {
                // -1 lies outside every valid list index.
                this.activity.currentIndex2 = -1;
                return Unit.INSTANCE;
            }
            case 27: {
                final Iterator<PageRecord> iterator3 = this.activity.tabs.iterator();
                while (iterator3.hasNext()) {
                    final BrowserView tab5 = iterator3.next().view;
                    // The pause event is sent to every tab with a view, not just the visible one.
                    if (tab5 != null) {
                        final HashMap assetCache = BrowserView.assetCache;
                        tab5.sendVideoEvent(0L, 0L, "пауза");
                    }
                }
                return Unit.INSTANCE;
            }
            case 5: {
                final SleepTimer sleepTimer = this.activity.drawer;
                if (sleepTimer != null) {
                    // Needs the drawer field to be set; otherwise the uninitialized-property
                    // exception is thrown.
                    sleepTimer.showTimerSheet();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("сон");
                throw null;
            }
            case 28: {
                final PageRecord currentTab3 = this.activity.getCurrentTab();
                final BrowserView tab6 = (currentTab3 != null) ? currentTab3.view : null;
                if (tab6 != null) {
                    final WebView webView = tab6.webView;
                    // Back navigation steps through the current WebView's history first; with no
                    // tab or no earlier page, the activity finishes.
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return Unit.INSTANCE;
                    }
                }
                this.activity.finish();
                return Unit.INSTANCE;
            }
            case 6: {
                final AppController prefs8 = this.activity.prefs;
                if (prefs8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The current value comes from isHighlightEnabled and its negation is stored under
                // "br_hl"; the pages are reset first and the highlight mode applied after.
                final boolean highlight = !prefs8.isHighlightEnabled();
                ((SharedPreferences) prefs8.primary).edit().putBoolean("br_hl", highlight).apply();
                this.activity.resetPages();
                this.activity.applyHighlightMode();
                return Unit.INSTANCE;
            }
            case 8: {
                final AppController prefs5 = this.activity.prefs;
                if (prefs5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                final SharedPreferences primary3 = (SharedPreferences) prefs5.primary;
                // Defaults to true, so the first toggle stores false before the pages are rebuilt.
                final boolean tapEnabled = !primary3.getBoolean("br_tap", true);
                primary3.edit().putBoolean("br_tap", tapEnabled).apply();
                this.activity.resetPages();
                return Unit.INSTANCE;
            }
            case 9: {
                final AppController prefs6 = this.activity.prefs;
                if (prefs6 != null) {
                    // Stores the negated current value of the video lookup pause.
                    TimerHelper.setVideoLookupPause(this.activity, !prefs6.isVideoLookupPause());
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            case 23: {
                // Always leaves fullscreen; the call has no toggle behaviour.
                this.activity.setFullscreen(false);
                return Unit.INSTANCE;
            }
            case 1: {
                final AppController prefs7 = this.activity.prefs;
                if (prefs7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Bookmarks are read with the same loader as history, from the "br_marks" key.
                final ArrayList loadHistory2 = prefs7.loadHistory("br_marks");
                final BrowserActivity activity7 = this.activity;
                final ThemeRoles skin6 = activity7.skin;
                if (skin6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skin");
                    throw null;
                }
                final BottomSheet bottomSheet2 = new BottomSheet(activity7, skin6);
                final SheetBuilder sheetBuilder2 = new SheetBuilder(activity7, skin6, bottomSheet2);
                // The subtitle counts bookmarks out of 40 and is omitted when there are none.
                SheetBuilder.addTitle$default(sheetBuilder2, "Закладки", loadHistory2.isEmpty() ? null : TimerHelper.formatThousands(loadHistory2.size()).concat(" из 40"), 4);
                if (loadHistory2.isEmpty()) {
                    sheetBuilder2.addIconRow(R.drawable.nm_ic_bookmark, "Пока пусто", "Открытую страницу можно положить сюда из меню — «В закладки».", 20.0f);
                }
                else {
                    // All bookmarks go into a single card, with no day grouping.
                    sheetBuilder2.beginCard(false);
                    for (final Link link2 : (List<Link>) loadHistory2) {
                        final String title2 = link2.title;
                        final String url3 = link2.url;
                        final String stripWww = BrowserActivity.stripWww(url3);
                        final BrowserActivity activity8 = this.activity;
                        final ThemeRoles skin7 = activity8.skin;
                        if (skin7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("skin");
                            throw null;
                        }
                        // Mode 1 marks these rows as bookmark entries for ActivityCallTask.
                        SheetBuilder.addRow$default(sheetBuilder2, null, title2, stripWww, false, null, ReplyUtils.buildThumb(activity8, skin7, url3, false), new ActivityCallTask(this.activity, link2, 1), 56);
                    }
                }
                // The pinned section is always added, even when the bookmark list is empty.
                sheetBuilder2.addText("Всегда под рукой");
                sheetBuilder2.beginCard(false);
                final String stripWww2 = BrowserActivity.stripWww("https://m.youtube.com/");
                final BrowserActivity activity9 = this.activity;
                final ThemeRoles skin8 = activity9.skin;
                if (skin8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skin");
                    throw null;
                }
                // The pinned row's click task is this class with id 15, reusing its branch instead
                // of a separate handler.
                SheetBuilder.addRow$default(sheetBuilder2, null, "YouTube", stripWww2, false, null, ReplyUtils.buildThumb(activity9, skin8, "https://m.youtube.com/", false), new BrowserAction(15, this.activity), 56);
                sheetBuilder2.show();
                return Unit.INSTANCE;
            }
            case 22: {
                // Opens the subtitle style panel once, pausing the current video and filling in a sample line
                if (this.activity.activeOverlay == null) {
                    final PageRecord currentTab4 = this.activity.getCurrentTab();
                    if (currentTab4 != null) {
                        final BrowserView tab7 = currentTab4.view;
                        if (tab7 != null) {
                            final HashMap assetCache = BrowserView.assetCache;
                            tab7.sendVideoEvent(0L, 0L, "пауза");
                        }
                    }
                    final TextView replyView = this.activity.replyView;
                    if (replyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("наклРеплика");
                        throw null;
                    }
                    final CharSequence text2 = replyView.getText();
                    // The sample text is filled in only when the line is empty, and inLandscape is
                    // set only in that case.
                    if (text2 == null || text2.length() == 0) {
                        this.activity.inLandscape = true;
                        final TextView replyView2 = this.activity.replyView;
                        if (replyView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("наклРеплика");
                            throw null;
                        }
                        replyView2.setText((CharSequence)"今日は日本語の勉強をしました。");
                    }
                    final ThemeRoles skin9 = this.activity.skin;
                    if (skin9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("skin");
                        throw null;
                    }
                    // The panel gets an ActionTask2 with id 2 bound to the activity as its
                    // callback.
                    final SubtitleStylePanel subtitleStylePanel = new SubtitleStylePanel(this.activity, skin9, new ActionTask2(2, this.activity));
                    final BrowserActivity activity10 = this.activity;
                    // The overlay is recorded before it is attached, so a second call returns at
                    // the guard above.
                    activity10.activeOverlay = subtitleStylePanel;
                    final FrameLayout frameLayout = activity10.canvas;
                    if (frameLayout != null) {
                        AppUtilsKt.addSidePanel(frameLayout, subtitleStylePanel);
                        // The panel's layout width is stored and lastLayout cleared before the
                        // video button is laid out again around the new panel.
                        this.activity.lastIndex = subtitleStylePanel.getLayoutParams().width;
                        this.activity.lastLayout = null;
                        this.activity.layoutVideoButton();
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("холст");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
            case 11: {
                final BrowserActivity activity11 = this.activity;
                try {
                    // Any exception from the launch, such as no app able to handle the picker, is
                    // turned into a toast instead of a crash.
                    activity11.fileChooserLauncher.launch(null);
                }
                catch (Exception ex) {
                    Toast.makeText(activity11, "Выбрать файл нечем: нет подходящего приложения", 0).show();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
