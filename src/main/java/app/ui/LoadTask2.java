/*
 * Background runnable with two jobs, chosen by constructor. The first schedules a lens frame for a
 * screen capture, and it runs only for the current session. The second loads embedded subtitle
 * cues from a Matroska file. It parses the file, pairs the chosen track's cues with cues from a
 * track in another language, and posts either the rows or a failure task back through postOnMain,
 * tagged with the epoch.
 */
package app.ui;

import android.content.ContextWrapper;
import android.net.Uri;

import fun.garvevia.app.LensService;
import fun.garvevia.app.PlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class LoadTask2 implements Runnable {
    public final int kind;
    public final int id;
    public final ContextWrapper context;
    public final Object source;
    public final long time;
    public final Object extra;

    /**
     * Sets kind 0; id is the session the frame belongs to.
     */
    public LoadTask2(int id, LensService context, ScreenCapture source, long time, CaptureMode extra) {
        this.kind = 0;
        this.id = id;
        this.context = context;
        this.source = source;
        this.time = time;
        this.extra = extra;
    }

    /**
     * Sets kind 1; id carries the player epoch and time the timeout handed on with the cues.
     */
    public LoadTask2(PlayerActivity context, Uri source, MkvTrack extra, int id, long time) {
        this.kind = 1;
        this.context = context;
        this.source = source;
        this.extra = extra;
        this.id = id;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LensService lensService = (LensService) this.context;
                ScreenCapture signal = (ScreenCapture) this.source;
                CaptureMode mode = (CaptureMode) this.extra;
                // A task queued for an older session is dropped because sessionId no longer
                // matches.
                if (this.id == lensService.sessionId) {
                    BrowserViewTask nudge = new BrowserViewTask(0, lensService, LensService.class, "nudgeFrame", "nudgeFrame()V", 0, 0, 1);
                    LensCallback callback = new LensCallback(this.id, lensService, mode, 0);
                    ScreenCapture.requestFrame(signal, this.time, nudge, callback);
                }
                return;
            }
            default: {
                PlayerActivity activity = (PlayerActivity) this.context;
                Uri uri = (Uri) this.source;
                MkvTrack track = (MkvTrack) this.extra;
                int epoch = this.id;
                long timeoutMs = this.time;
                MatroskaSubtitleParser parser = null;
                try {
                    // readHeader must run before extractSubtitles, and an exception from either
                    // reaches the catch below.
                    parser = new MatroskaSubtitleParser(new UriFileReader(activity, uri), 1048576);
                    parser.readHeader();
                    // Another embedded track in a different language serves as the second cue source
                    Iterator iterator = ((Iterable) activity.embeddedTracks).iterator();
                    Object found;
                    MkvTrack candidate;
                    // Takes the first track that is neither the chosen one nor in its language,
                    // else null. With the chosen jpn #1 among jpn #2 and eng #3, #2 is skipped and
                    // #3 is taken.
                    do {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = iterator.next();
                        candidate = (MkvTrack) found;
                    } while (candidate == track || Intrinsics.areEqual(candidate.language, track.language));
                    MkvTrack other = (MkvTrack) found;
                    // other may be null, and it is passed alongside the chosen track in one array.
                    Map subtitles = parser.extractSubtitles((ArrayList) ArraysKt.filterNotNull(new MkvTrack[]{track, other}), new PlayerAction(epoch, 0, activity), new SeekStepCallback(epoch, 0, activity));
                    List list = (List) subtitles.get(track.number);
                    List fallback = EmptyList.INSTANCE;
                    // A chosen track with no extracted cues gives an empty list, not null.
                    List cues = list == null ? fallback : list;
                    // fallback stays empty when there is no other track or it has no cues.
                    if (other != null) {
                        List otherList = (List) subtitles.get(other.number);
                        if (otherList != null) {
                            fallback = otherList;
                        }
                    }
                    ArrayList texts = SubtitleUtilsKt.matchCueTexts(cues, fallback);
                    // One row per cue in cue order, each paired with the entry at the same index
                    // of texts.
                    ArrayList rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cues, 10));
                    int index = 0;
                    for (Object o : cues) {
                        int next = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        MkvCue cue = (MkvCue) o;
                        rows.add(new CueRow(cue, (String) CollectionsKt.getOrNull(texts, index)));
                        index = next;
                    }
                    activity.postOnMain(epoch, new ApplyCuesTask(activity, cues, timeoutMs, rows));
                } catch (Exception e) {
                    // Any exception while opening or parsing posts the failure task instead of
                    // cues.
                    activity.postOnMain(epoch, new PlayerTask3(activity, 11));
                } finally {
                    if (parser != null) {
                        // Close errors are swallowed so they cannot replace the task already
                        // posted.
                        try {
                            parser.close();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                return;
            }
        }
    }
}
