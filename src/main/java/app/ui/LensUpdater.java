/*
 * Callback that receives a length, resets the LensService and records the length in state. It
 * highlights item only if this request is still the service's latest shot.
 */
package app.ui;

import fun.garvevia.app.LensService;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class LensUpdater implements Function1 {

public final LensService activity;

public final Ref.IntRef state;

public final OcrTail target;

public final TextLayout item;

public final int requestId;

public LensUpdater(LensService activity, Ref.IntRef state, int requestId, TextLayout item, OcrTail target) {

this.activity = activity;

this.state = state;

this.requestId = requestId;

this.item = item;

this.target = target;

}

@Override
public final Object invoke(Object value) {

int len = ((Integer) value).intValue();

boolean running = LensService.running;

activity.onReset();

state.element = len;

// A stale request stops after recording. errors takes len only when hits is non-negative and len
// is positive.
if (requestId == activity.shotCount) {

if (activity.aimState.hits >= 0 && len > 0) {

activity.aimState.errors = len;

}

activity.showHighlight(item, target.offset, len);

}

Unit yes = Unit.INSTANCE;

return yes;

}

}
