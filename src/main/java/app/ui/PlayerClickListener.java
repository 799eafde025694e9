/*
 * One click listener class serves three subtitle controls, chosen by kind: 0 forwards the current
 * cue to the mine callback, 1 forwards it to the replay callback, and any other kind forwards it
 * to the seek callback. Each click reads the owner's CueRow at that moment, so nothing happens
 * when no row is set or the matching callback is null.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.functions.Function1;

public final class PlayerClickListener implements View.OnClickListener {

    public final int kind;
    public final MiningBar owner;
    public final SubtitleLinesView controls;

    public PlayerClickListener(MiningBar miningBar, SubtitleLinesView subtitleLinesView, int kind) {
        this.kind = kind;
        this.owner = miningBar;
        this.controls = subtitleLinesView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MiningBar miningBar = this.owner;
                SubtitleLinesView subtitleLinesView = this.controls;
                CueRow cueRow = miningBar.bar;
                if (cueRow != null) {
                    Function1 onMine = subtitleLinesView.getOnMine();
                    if (onMine != null) {
                        onMine.invoke(cueRow.cue);
                    }
                }
                break;
            case 1:
                MiningBar miningBar2 = this.owner;
                SubtitleLinesView subtitleLinesView2 = this.controls;
                CueRow cueRow2 = miningBar2.bar;
                if (cueRow2 != null) {
                    Function1 onReplay = subtitleLinesView2.getOnReplay();
                    if (onReplay != null) {
                        onReplay.invoke(cueRow2.cue);
                    }
                }
                break;
            default:
                MiningBar miningBar3 = this.owner;
                CueRow cueRow3 = miningBar3.bar;
                // Seeking is skipped while the bar is pinned, but mining and replay still run when
                // it is pinned.
                if (cueRow3 != null && !miningBar3.pinned) {
                    Function1 onSeekTo = this.controls.getOnSeekTo();
                    if (onSeekTo != null) {
                        onSeekTo.invoke(cueRow3.cue);
                    }
                }
                break;
        }
    }
}
