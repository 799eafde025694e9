/*
 * Takes the offline dictionary's answer for one lookup of a LookupPanel: a server result is shown
 * as it is, a miss as "not found", any other trouble as an error state with its message. An answer
 * for an older request, or for a panel no longer on screen, is dropped.
 */
package app.ui;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OfflineAnswer implements Function1 {
    public final LookupPanel panel;
    public final int requestId;

    public OfflineAnswer(LookupPanel panel, int requestId) {
        this.panel = panel;
        this.requestId = requestId;
    }

    @Override
    public Object invoke(Object answer) {
        if (!panel.isShowing() || requestId != panel.requestCount) {
            return Unit.INSTANCE;
        }
        if (answer instanceof ServerResult) {
            panel.showResult(((ServerResult) answer).result);
        } else if (answer instanceof TroubleKey) {
            DictionaryStatus kind = ((TroubleKey) answer).kind;
            if (kind == DictionaryStatus.OFFLINE_MISS) {
                panel.showItem(null);
            } else {
                Pair message = ReplyUtils.messageFor(kind);
                panel.showResult(new OtaFailure(0, 0, (String) message.getFirst()));
            }
        }
        return Unit.INSTANCE;
    }
}
