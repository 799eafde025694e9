/*
 * Runs one of several page actions for the browser screen, chosen by the action number fixed at
 * construction; b() performs it against the captured activity and page. Most cases return
 * r5.g_2.a, but case 7 returns a Boolean, so callers must know which action they built. Cases 0 to
 * 4 act on the page address, bookmarks, sharing and subtitle cues, and 5 and 6 select or close the
 * page. Cases 8 onward react to page events and update the screen only while the page is the
 * current one.
 */
package app.ui;

import app.bridge.AppController;
import android.content.Intent;
import android.widget.Toast;


import fun.garvevia.app.BrowserActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Действие над страницей браузера; номер action выбирает, какое именно.
 */
public final class BrowserTask implements Function0 {
    public final int action;
    public final BrowserActivity activity;
    public final PageRecord page;

    public BrowserTask(BrowserActivity browserActivity, PageRecord pageRecord, int i) {
        this.action = i;
        this.activity = browserActivity;
        this.page = pageRecord;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (action) {
            case 0:
                {
                    // Cases 0 and 1 do the same thing: they open the page address through
                    // ProviderResult.openExternal.
                    ProviderResult.openExternal(activity, page.url);
                    return unit;
                }
            case 1:
                {
                    ProviderResult.openExternal(activity, page.url);
                    return unit;
                }
            case 2:
                {
                    // Закладка: убрать, если уже есть, иначе добавить в начало.
                    AppController prefs = activity.prefs;
                    String url = page.url;
                    String title = page.title;
                    // The list stored under "br_marks" is loaded, changed and written back under
                    // the same key, so both branches overwrite the saved list. Entries are matched
                    // by URL only.
                    ArrayList bookmarks = new ArrayList(prefs.loadHistory("br_marks"));
                    int found = -1;
                    for (int n = 0; n < bookmarks.size(); n++) {
                        if (Intrinsics.areEqual(((Link) bookmarks.get(n)).url, url)) {
                            found = n;
                            break;
                        }
                    }
                    String message;
                    // This is a toggle. An existing entry for this URL is removed; otherwise a new
                    // entry goes in at index 0, so the newest bookmark comes first.
                    if (found >= 0) {
                        bookmarks.remove(found);
                        prefs.saveHistory("br_marks", bookmarks);
                        message = "\u0423\u0431\u0440\u0430\u043d\u043e \u0438\u0437 \u0437\u0430\u043a\u043b\u0430\u0434\u043e\u043a";
                    } else {
                        // When j6.i_2.t(title) holds, the URL is used as the bookmark name.
                        String name = StringsKt.isBlank(title) ? url : title;
                        long now = System.currentTimeMillis();
                        bookmarks.add(0, new Link(url, name, now, null, 8));
                        prefs.saveHistory("br_marks", CollectionsKt.take(bookmarks, 40));
                        message = "\u0414\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u043e \u0432 \u0437\u0430\u043a\u043b\u0430\u0434\u043a\u0438";
                    }
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    return unit;
                }
            case 3:
                {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", page.url);
                    intent.putExtra("android.intent.extra.SUBJECT", page.title);
                    // startActivity can throw when the chooser cannot be shown; that failure
                    // becomes a toast instead of a crash.
                    try {
                        activity.startActivity(Intent.createChooser(intent,
                                "\u041f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f \u0441\u0441\u044b\u043b\u043a\u043e\u0439"));
                    } catch (Exception e) {
                        Toast.makeText(activity,
                                "\u041d\u0435\u0447\u0435\u043c \u043f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f",
                                Toast.LENGTH_SHORT).show();
                    }
                    return unit;
                }
            case 4:
                {
                    // Выбор реплики, которая звучит в текущий момент видео.
                    BrowserView player = page.view;
                    // With no player attached, this action does nothing.
                    if (player != null) {
                        long videoMs = player.videoMs;
                        // Candidate cues come from page.history at the current video time. An
                        // empty range shows no dialog.
                        IntRange range = ReplyUtils.cueIndicesAt(page.history, videoMs);
                        if (!range.isEmpty()) {
                            List indices = CollectionsKt.toList(range);
                            // List.indexOf gives -1 when the cue found by CueLookup.indexAt is not
                            // among the candidates, and that -1 is then passed to the dialog as
                            // the selection.
                            int selected = indices.indexOf(SubtitleUtilsKt.findCueIndexAt(page.history, videoMs));
                            ArrayList lines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
                            Iterator iterator = indices.iterator();
                            while (iterator.hasNext()) {
                                int cueIndex = ((Number) iterator.next()).intValue();
                                // Each candidate adds one line, in the same order as indices, so
                                // positions in lines and in indices correspond. Both lists go to
                                // the dialog and to CueSeekAction.
                                lines.add(StringsKt.replace(((MkvCue) page.history.get(cueIndex)).text, '\n', ' ', false));
                            }
                            activity.showChoiceDialog(
                                    "\u041a\u0430\u043a\u0430\u044f \u0440\u0435\u043f\u043b\u0438\u043a\u0430 \u0437\u0432\u0443\u0447\u0438\u0442 \u0441\u0435\u0439\u0447\u0430\u0441",
                                    lines, selected, new CueSeekAction(page, indices, videoMs, activity));
                        }
                    }
                    return unit;
                }
            case 5:
                {
                    activity.selectPage(page);
                    return unit;
                }
            case 6:
                {
                    activity.closePage(page);
                    return unit;
                }
            case 7:
                {
                    // Returns a Boolean: true only while this page is current and the tap popup
                    // reports that it is ready.
                    return activity.getCurrentTab() == page && activity.tapPopup.isReady();
                }
            case 8:
                {
                    // Whether the page is current is read before releasePage runs. Only in that
                    // case are the content view restored and a toast shown.
                    boolean current = activity.getCurrentTab() == page;
                    BrowserActivity.releasePage(page);
                    if (current) {
                        activity.showContent(activity.contentView);
                        Toast.makeText(activity,
                                "\u0421\u0442\u0440\u0430\u043d\u0438\u0446\u0430 \u043f\u0435\u0440\u0435\u0437\u0430\u043f\u0443\u0449\u0435\u043d\u0430: \u0441\u0438\u0441\u0442\u0435\u043c\u0435 \u043d\u0435 \u0445\u0432\u0430\u0442\u0438\u043b\u043e \u043f\u0430\u043c\u044f\u0442\u0438",
                                Toast.LENGTH_SHORT).show();
                    }
                    return unit;
                }
            case 9:
                {
                    // Cases 9 to 11 refresh the navigation and toolbar, the progress, or the
                    // subtitles, and they skip this work for pages that are not current.
                    if (activity.getCurrentTab() == page) {
                        activity.refreshNavigation();
                        activity.refreshToolbar();
                    }
                    return unit;
                }
            case 10:
                {
                    if (activity.getCurrentTab() == page) {
                        activity.refreshProgress();
                    }
                    return unit;
                }
            case 11:
                {
                    if (activity.getCurrentTab() == page) {
                        activity.refreshSubtitles();
                    }
                    return unit;
                }
            default:
                {
                    // A popupToken of -1 blocks the refresh. Otherwise the subtitles refresh
                    // only when tapPopup.getIndex() equals popupToken.
                    if (activity.getCurrentTab() == page && activity.popupToken != -1
                            && activity.tapPopup.getIndex() == activity.popupToken) {
                        activity.refreshSubtitles();
                    }
                    return unit;
                }
        }
    }
}
