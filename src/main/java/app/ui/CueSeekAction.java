/*
 * Callback that takes an index into indices and finds that cue in the track. It shifts the track's
 * position so the cue lines up with offset, then redisplays and saves the page.
 */
package app.ui;

import fun.garvevia.app.BrowserActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.List;

public final class CueSeekAction implements Function1 {

public final PageRecord track;

public final List indices;

public final long offset;

public final BrowserActivity activity;

public CueSeekAction(PageRecord track, List indices, long offset, BrowserActivity activity) {

this.track = track;

this.indices = indices;

this.offset = offset;

this.activity = activity;

}

@Override
public final Object invoke(Object value) {

int iv = ((Integer) value).intValue();

int defaultFlag = BrowserActivity.DEFAULT_FLAG;

PageRecord page = track;

List list = page.cues;

MkvCue cue = (MkvCue) list.get(((Number) indices.get(iv)).intValue());

Intrinsics.checkNotNullParameter(cue, "исходная");

// Example: offset 5000 and a cue starting at 3000 give 2000. That value, passed on with bounds of
// 300000 either way, becomes the position used to rebuild history.
long delta = offset - cue.startMs;

page.offsetMs = delta;

long clamped = RangesKt.coerceIn(delta, -300000L, 300000L);

page.offsetMs = clamped;

page.history = ReplyUtils.buildHistory(page.cues, clamped);

activity.showReply(page);

activity.saveTabs(page);

AppUtilsKt.showShiftToast(activity, activity.createPageListener(page));

return Unit.INSTANCE;

}

}
