/*
 * Implements the single method a of d6.l_2 for a LookupPanel, choosing by mode. Mode 0 runs a
 * search for the given text, mode 1 caps a height, and any other mode shows a toast for the status
 * of a save request.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import fun.garvevia.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LensActionFunction implements Function1 {
    public final int mode;
    public final LookupPanel service;

    public LensActionFunction(LookupPanel panel, int mode) {
        this.mode = mode;
        this.service = panel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                LookupPanel panel = this.service;
                // A query is taken only while the panel is showing and not in history navigation;
                // otherwise it is dropped.
                if (panel.isShowing() && !panel.historyNav) {
                    panel.currentQuery = str;
                    panel.search();
                }
                return Unit.INSTANCE;
            case 1:
                int intValue = (Integer) obj;
                // Orientation 2 is landscape, where no cap applies; in portrait, 62% is kept, so
                // 1000 becomes 620.
                if (this.service.context.getResources().getConfiguration().orientation == 2) {
                    return Integer.MAX_VALUE;
                }
                return (int) (intValue * 0.62f);
            default:
                RawResponse response = (RawResponse) obj;
                int status = response.status;
                LookupPanel panel2 = this.service;
                Context context;
                int messageId;
                // Any 2xx status counts as saved, 0 as no network, and anything else as failed, so
                // 404 and 500 give the same message.
                if (status >= 200 && status < 300) {
                    context = panel2.context;
                    messageId = R.string.lens_saved;
                } else {
                    if (status == 0) {
                        context = panel2.context;
                        messageId = R.string.lens_no_network_later;
                    } else {
                        context = panel2.context;
                        messageId = R.string.lens_save_failed;
                    }
                }
                String msg = context.getString(messageId);
                Toast.makeText(panel2.context, msg, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
        }
    }
}
