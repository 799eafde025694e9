/*
 * Handles the result of a watch-later save or remove request for one video. The "later" control in
 * the account bar is re-enabled whatever the outcome. The saved state and any toast are applied
 * only if the page still shows the same video. unsave tells which of the two operations was
 * requested and picks the wording of the messages.
 */
package app.ui;

import android.widget.Toast;

import fun.garvevia.app.BrowserActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WatchLaterCallback implements Function1 {
    public final BrowserActivity activity;
    public final String videoId;
    public final boolean unsave;

    public WatchLaterCallback(BrowserActivity activity, String videoId, boolean unsave) {
        this.activity = activity;
        this.videoId = videoId;
        this.unsave = unsave;
    }

    @Override
    public final Object invoke(Object argument) {
        OtaResult result = (OtaResult) argument;
        int n = BrowserActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(result, "r");
        BrowserActivity browserActivity = this.activity;
        LiveStatusView liveStatusView = browserActivity.accountBar;
        if (liveStatusView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("строкаУчёта");
            throw null;
        }
        // Re-enabled before the video check, so the control never stays disabled after the user
        // moves to another video.
        liveStatusView.getLater().setEnabled(true);
        // A late result for a video no longer shown must not change the saved marker of the
        // current one.
        if (this.videoId.equals(this.activity.currentKey)) {
            String text = null;
            if (result instanceof Ok) {
                // On success the new state is the opposite of the request: after a remove it
                // becomes false, after a save it becomes true. It is stored both in cachedState
                // and in the bar.
                boolean bl = !this.unsave;
                browserActivity.cachedState = bl;
                LiveStatusView liveStatusView2 = this.activity.accountBar;
                if (liveStatusView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("строкаУчёта");
                    throw null;
                }
                liveStatusView2.setSaved(bl);
                text = this.unsave ? "Убрано из «Смотреть позже»" : "Сохранено в «Смотреть позже»";
            } else if (result instanceof OtaFailure && ((OtaFailure) result).status == 409) {
                text = "В «Смотреть позже» уже 100 роликов — уберите просмотренные";
            } else if (result instanceof OtaFailure && ((OtaFailure) result).status == 0) {
                text = this.unsave ? "Нет связи — ролик не убран" : "Нет связи — ролик не сохранён";
            } else if (result instanceof OtaFailure) {
                text = ((OtaFailure) result).message;
            }
            // A result that is neither Ok nor OtaFailure leaves text null, so no toast is shown.
            // The duration flag 1 is Toast.LENGTH_LONG.
            if (text != null) {
                Toast.makeText(this.activity, text, 1).show();
            }
        }
        return Unit.INSTANCE;
    }
}
