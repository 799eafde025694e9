/*
 * Applies a seek chosen by list index. The index picks a cue position from positions, and the
 * cue's start is subtracted from the captured time. The difference goes to the pending onSeek,
 * then onDone runs and a shift toast is shown.
 */
package app.ui;

import app.codec.Pending;
import fun.garvevia.app.PlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SeekAction implements Function1 {
    public final PlayerActivity activity;
    public final List positions;
    public final long time;

    public SeekAction(PlayerActivity playerActivity, List list, long time) {
        this.activity = playerActivity;
        this.positions = list;
        this.time = time;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = (Integer) obj;
        String[] labels = PlayerActivity.VIDEO_MIME_TYPES;
        PlayerActivity activity = this.activity;
        Pending pending = activity.buildSubtitleActions();
        Function1 onSeek = (Function1) pending.onSeek;
        // Example: time 12000 and a cue starting at 10500 pass 1500 to onSeek.
        MkvCue cue = (MkvCue) activity.cues.get(((Number) this.positions.get(index)).intValue());
        Intrinsics.checkNotNullParameter(cue, "исходная");
        long startMs = cue.startMs;
        onSeek.invoke(this.time - startMs);
        ((Function0) pending.onDone).invoke();
        AppUtilsKt.showShiftToast(activity, pending);
        return Unit.INSTANCE;
    }
}
