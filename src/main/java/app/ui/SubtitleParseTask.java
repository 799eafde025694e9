/*
 * Applies a finished subtitle parse to the player when called. It stores the timing, the chosen
 * track and the cue list on the player, then hands the prepared rows to the rail view and
 * refreshes it. An empty row list sets a note on the rail, and a non-empty one clears any earlier
 * note.
 */
package app.ui;

import android.util.Log;

import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Готовые реплики → UI: строки ленты, список реплик и заметка о пустой дорожке. */
public final class SubtitleParseTask implements Function0 {
    public final PlayerActivity player;
    public final long startTime;
    public final int index;
    public final List subtitles;
    public final ArrayList rows;

    public SubtitleParseTask(PlayerActivity outer, long startTime, int index, List subtitles, ArrayList rows) {
        this.player = outer;
        this.startTime = startTime;
        this.index = index;
        this.subtitles = subtitles;
        this.rows = rows;
    }

    @Override
    public final Object invoke() {
        String[] strArr = PlayerActivity.VIDEO_MIME_TYPES;
        // Elapsed time since startTime; the log line below prints it.
        player.subsReadyMillis = System.currentTimeMillis() - startTime;
        player.selectedTrack = index;
        List list = player.cues = subtitles;
        SubtitleLinesView subtitleLinesView = player.rail;
        // rail must already be set up before this runs; otherwise throwUninitialized is called
        // with its name.
        if (subtitleLinesView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rail");
            throw null;
        }
        subtitleLinesView.setRows(rows);
        player.refreshRail();
        if (rows.isEmpty()) {
            PlayerActivity playerActivity = player;
            playerActivity.setRailNote(playerActivity.getString(R.string.pl_v_vybrannoy_dorozhke_net_replik));
        } else {
            player.setRailNote(null);
        }
        // The logged count is the number of cues, which may differ from the number of rows shown.
        Log.i("NmnPlayer", "разбор субтитров: " + list.size() + " реплик за " + player.subsReadyMillis + " мс");
        return Unit.INSTANCE;
    }
}
