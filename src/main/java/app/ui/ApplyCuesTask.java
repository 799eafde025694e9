/*
 * Installs freshly loaded subtitle cues on a PlayerActivity when b runs. It stores the cue list,
 * records how long loading took, pushes the prepared rows into the rail view, and sets or clears
 * the rail note.
 */
package app.ui;

import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ApplyCuesTask implements Function0 {
    public final PlayerActivity activity;
    public final List cues;
    public final long startedAt;
    public final ArrayList rows;

    public ApplyCuesTask(PlayerActivity playerActivity, List list, long j, ArrayList arrayList) {
        this.activity = playerActivity;
        this.cues = list;
        this.startedAt = j;
        this.rows = arrayList;
    }

    @Override
    public final Object invoke() {
        PlayerActivity playerActivity = this.activity;
        playerActivity.cues = this.cues;
        // This is the time elapsed since startedAt; started at 1000 and run at 1350 gives 350.
        playerActivity.subsReadyMillis = System.currentTimeMillis() - this.startedAt;
        SubtitleLinesView subtitleLinesView = playerActivity.rail;
        String str = null;
        if (subtitleLinesView != null) {
            ArrayList arrayList = this.rows;
            subtitleLinesView.setRows(arrayList);
            // activeCue is reset before refreshRail, so no index from the previous rows carries
            // over into the refresh.
            playerActivity.activeCue = -1;
            playerActivity.refreshRail();
            if (arrayList.isEmpty()) {
                int s = R.string.pl_v_vybrannoy_dorozhke_net_replik;
                str = playerActivity.getString(s);
            }
            // A note text is set only when the row list is empty. Otherwise null is passed.
            playerActivity.setRailNote(str);
            return Unit.INSTANCE;
        }
        // cues and subsReadyMillis are already assigned by the time a missing rail ends in an
        // exception.
        Intrinsics.throwUninitializedPropertyAccessException("rail");
        throw null;
    }
}
