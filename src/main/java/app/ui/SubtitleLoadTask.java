/*
 * Runs background work chosen by kind: kinds 0 and 1 request a screen frame for a LensService
 * session, and kind 2 reads a media file's subtitle tracks for PlayerActivity. Each result is
 * posted back through the context together with the token. The token is compared with the current
 * session id or load generation, so work from an earlier session or load is dropped. The subtitle
 * path reports tracks, cached cues, missing Japanese tracks, parsed cue rows and failures as
 * separate posted tasks.
 */
package app.ui;

import android.content.ContextWrapper;
import android.net.Uri;
import android.util.Log;

import fun.garvevia.app.LensService;
import fun.garvevia.app.PlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class SubtitleLoadTask implements Runnable {
    /**
     * A value of 0 or 1 selects a lens frame request and anything else the subtitle load; the Uri
     * constructor always sets 2.
     */
    public final int kind;
    /**
     * Holds the session id or load generation at the time the task was made.
     */
    public final int token;
    public final ContextWrapper context;
    public final Object payload;
    /**
     * The start time is passed on to requestFrame or SubtitleParseTask.
     */
    public final long startTime;

    public SubtitleLoadTask(int i, LensService lensService, ScreenCapture screenCapture, long j, int i2) {
        this.kind = i2;
        this.token = i;
        this.context = lensService;
        this.payload = screenCapture;
        this.startTime = j;
    }

    public SubtitleLoadTask(PlayerActivity playerActivity, Uri uri, int i, long j) {
        this.kind = 2;
        this.context = playerActivity;
        this.payload = uri;
        this.token = i;
        this.startTime = j;
    }

    @Override
    public final void run() {
        int i = this.kind;
        long j = this.startTime;
        int i2 = this.token;
        Object obj = this.payload;
        Object obj2 = this.context;
        switch (i) {
            case 0:
                LensService lensService = (LensService) obj2;
                ScreenCapture screenCapture = (ScreenCapture) obj;
                // If the session id has changed since this task was made, the task is stale and
                // nothing is requested.
                if (i2 == lensService.sessionId) {
                    // Kinds 0 and 1 differ only in the last BrowserViewTask argument and the
                    // LensCaptureHandler flag.
                    ScreenCapture.requestFrame(screenCapture, j, new BrowserViewTask(0, lensService, LensService.class, "nudgeFrame", "nudgeFrame()V", 0, 0, 2), new LensCaptureHandler(i2, lensService, 1));
                    return;
                }
                return;
            case 1:
                LensService lensService2 = (LensService) obj2;
                ScreenCapture screenCapture2 = (ScreenCapture) obj;
                if (i2 == lensService2.sessionId) {
                    ScreenCapture.requestFrame(screenCapture2, j, new BrowserViewTask(0, lensService2, LensService.class, "nudgeFrame", "nudgeFrame()V", 0, 0, 3), new LensCaptureHandler(i2, lensService2, 0));
                    return;
                }
                return;
            default: {
                PlayerActivity playerActivity = (PlayerActivity) obj2;
                Uri uri = (Uri) obj;
                MatroskaSubtitleParser matroskaSubtitleParser = null;
                try {
                    UriFileReader uriFileReader = new UriFileReader(playerActivity, uri);
                    matroskaSubtitleParser = new MatroskaSubtitleParser(uriFileReader, 1048576);
                    List tracks = (List) matroskaSubtitleParser.readHeader().tracks;
                    ArrayList subtitleTracks = LensManager.filterStyledSubs(tracks);
                    // Дорожки типа 17 есть, но фильтр не оставил ни одной
                    boolean allFiltered = false;
                    if (!tracks.isEmpty()) {
                        for (Object track : tracks) {
                            if (((MkvTrack) track).type == 17) {
                                allFiltered = subtitleTracks.isEmpty();
                                break;
                            }
                        }
                    }
                    // The filtered tracks are reported before any cue work, so this post happens
                    // even if later steps throw.
                    playerActivity.postOnMain(i2, new FavoriteTask(playerActivity, subtitleTracks, uri, allFiltered));
                    File file = (File) playerActivity.engineSource.getValue();
                    String uriString = uri.toString();
                    // A cached cue set for this uri and file, read with the current time, is
                    // posted at once; if it is active, the file is not parsed further.
                    Saved cachedCues = LensManager.readCachedCues(System.currentTimeMillis(), file, uriString);
                    if (cachedCues != null) {
                        playerActivity.postOnMain(i2, new j6.e_2(playerActivity, 26, cachedCues));
                        if (cachedCues.active) {
                            return;
                        }
                    }
                    // The LoadUriTask check runs only when there are no cached cues.
                    if (cachedCues == null) {
                        // Дорожка с японским, пустым или неопределённым языком снимает запрос LoadUriTask
                        boolean hasCandidate = false;
                        for (Object sub : subtitleTracks) {
                            String language = ((MkvTrack) sub).language;
                            if (AppUtilsKt.isJapaneseCode(language) || StringsKt.isBlank(language) || language.equals("und")) {
                                hasCandidate = true;
                                break;
                            }
                        }
                        if (!hasCandidate) {
                            playerActivity.postOnMain(i2, new LoadUriTask(playerActivity, uri, 1));
                        }
                    }
                    // With no usable track there is nothing to extract.
                    if (subtitleTracks.isEmpty()) {
                        return;
                    }
                    int japaneseIndex = -1;
                    for (int k = 0; k < subtitleTracks.size(); k++) {
                        if (AppUtilsKt.isJapaneseCode(((MkvTrack) subtitleTracks.get(k)).language)) {
                            japaneseIndex = k;
                            break;
                        }
                    }
                    // Primary is the first Japanese track, or else the first track; secondary is
                    // the first other non-Japanese track. Example: [eng, jpn, fre] gives primary
                    // jpn at index 1 and secondary eng, while [jpn, jpn] gives no secondary.
                    int primaryIndex = japaneseIndex >= 0 ? japaneseIndex : 0;
                    MkvTrack primaryTrack = (MkvTrack) subtitleTracks.get(primaryIndex);
                    MkvTrack secondaryTrack = null;
                    for (Object sub : subtitleTracks) {
                        MkvTrack candidate = (MkvTrack) sub;
                        if (candidate != primaryTrack && !AppUtilsKt.isJapaneseCode(candidate.language)) {
                            secondaryTrack = candidate;
                            break;
                        }
                    }
                    // Nulls are dropped from the track list, so with no secondary only the primary
                    // is extracted; the results are keyed by track number.
                    Map cueMap = matroskaSubtitleParser.extractSubtitles(CollectionsKt.listOfNotNull(new MkvTrack[]{primaryTrack, secondaryTrack}), new PlayerAction(i2, 1, playerActivity), new SeekStepCallback(i2, 1, playerActivity));
                    List primaryCues = (List) cueMap.get(primaryTrack.number);
                    if (primaryCues == null) {
                        primaryCues = EmptyList.INSTANCE;
                    }
                    List secondaryCues = EmptyList.INSTANCE;
                    if (secondaryTrack != null) {
                        List found = (List) cueMap.get(secondaryTrack.number);
                        if (found != null) {
                            secondaryCues = found;
                        }
                    }
                    // The generation is checked after extraction, so a load started in the
                    // meantime discards these results.
                    if (i2 != playerActivity.loadGeneration.get()) {
                        return;
                    }
                    ArrayList cueTexts = SubtitleUtilsKt.matchCueTexts(primaryCues, secondaryCues);
                    ArrayList cueRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(primaryCues, 10));
                    int position = 0;
                    for (Object cue : primaryCues) {
                        // Each primary cue is paired with the matched text at its position, or
                        // with null when cueTexts is shorter.
                        cueRows.add(new CueRow((MkvCue) cue, (String) CollectionsKt.getOrNull(cueTexts, position)));
                        position++;
                    }
                    // primaryIndex is a position in the filtered list, not a track number.
                    playerActivity.postOnMain(i2, new SubtitleParseTask(playerActivity, j, primaryIndex, primaryCues, cueRows));
                } catch (SecurityException e) {
                    Log.w("NmnPlayer", "право на файл пропало во время разбора", e);
                    playerActivity.postOnMain(i2, new PlayerTask3(playerActivity, 27));
                } catch (Exception e2) {
                    Log.w("NmnPlayer", "субтитры не разобрались", e2);
                    playerActivity.postOnMain(i2, new PlayerTask3(playerActivity, 28));
                } finally {
                    // The parser is closed on every path, including the early returns, and close
                    // errors are swallowed so they cannot replace the outcome already posted.
                    if (matroskaSubtitleParser != null) {
                        try {
                            matroskaSubtitleParser.close();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                return;
            }
        }
    }
}
