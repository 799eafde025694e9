/*
 * Adapts two-argument callbacks to a player activity, with the kind choosing the handler. Kind 0
 * reacts to seek-bar movement with a position fraction and a boolean; any other kind opens the
 * overlay for a tapped subtitle cue and its index. Both paths read the activity's late-set fields,
 * fail through Checks.throwMissing when one is still null, and return NoValue.INSTANCE.
 */
package app.ui;

import android.widget.TextView;

import fun.garvevia.app.PlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerCallback implements Function2 {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerCallback(PlayerActivity playerActivity, int i) {
        this.kind = i;
        this.activity = playerActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit noValue = Unit.INSTANCE;
        PlayerActivity playerActivity = this.activity;
        switch (this.kind) {
            case 0:
                float floatValue = ((Float) obj).floatValue();
                boolean booleanValue = ((Boolean) obj2).booleanValue();
                String[] strArr = PlayerActivity.VIDEO_MIME_TYPES;
                // Every seek report stamps the time and sets mirrorFlag to the inverse of the
                // boolean before any duration check.
                playerActivity.lastSeekMillis = System.currentTimeMillis();
                playerActivity.mirrorFlag = !booleanValue;
                PlaybackEngine playbackEngine = playerActivity.engine;
                if (playbackEngine == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("engine");
                    throw null;
                }
                long duration = playbackEngine.duration();
                // The target position is the fraction times the duration, truncated: a fraction of
                // 0.25 with a duration of 120000 ms gives 30000 ms.
                long j = (long) (duration * floatValue);
                // A true boolean commits: the time label's visibility is changed and, if the
                // duration is known, playback seeks to the target, the cue loop is dropped and the
                // rail's looping is turned off.
                if (booleanValue) {
                    TimeStripLayout timeStripLayout = playerActivity.seekHost;
                    if (timeStripLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seekHost");
                        throw null;
                    }
                    timeStripLayout.time.setVisibility(4);
                    // A duration of zero or less skips seeking, so no position is applied before
                    // the media reports a length.
                    if (duration > 0) {
                        PlaybackEngine playbackEngine2 = playerActivity.engine;
                        if (playbackEngine2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("engine");
                            throw null;
                        }
                        playbackEngine2.seekTo(j);
                        playerActivity.loopCue = null;
                        SubtitleLinesView subtitleLinesView = playerActivity.rail;
                        if (subtitleLinesView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rail");
                            throw null;
                        }
                        subtitleLinesView.setLooping(false);
                    }
                } else if (duration > 0) {
                    TimeStripLayout timeStripLayout2 = playerActivity.seekHost;
                    if (timeStripLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("seekHost");
                        throw null;
                    }
                    String str = SubtitleUtilsKt.formatTime(j) + " / " + SubtitleUtilsKt.formatTime(duration);
                    Intrinsics.checkNotNullParameter(str, "text");
                    TextView textView = timeStripLayout2.time;
                    textView.setText(str);
                    textView.setVisibility(0);
                    textView.post(new ThumbAlign(timeStripLayout2, floatValue));
                }
                return noValue;
            default:
                MkvCue mkvCue = (MkvCue) obj;
                int intValue = ((Integer) obj2).intValue();
                String[] strArr2 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(mkvCue, "cue");
                // The cue's view is looked up in the rail and passed on together with the cue and
                // its index.
                SubtitleLinesView subtitleLinesView2 = playerActivity.rail;
                if (subtitleLinesView2 != null) {
                    playerActivity.showCueOverlay(mkvCue, intValue, subtitleLinesView2.findCueView(mkvCue));
                    return noValue;
                }
                Intrinsics.throwUninitializedPropertyAccessException("rail");
                throw null;
        }
    }
}
