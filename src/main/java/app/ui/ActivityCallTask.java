/*
 * Deferred action that, when run through b(), asks the given BrowserActivity to show the link's
 * URL in its bottom text area and returns the shared unit value.
 */
package app.ui;

import fun.garvevia.app.BrowserActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityCallTask implements Function0 {
    public final int kind;
    public final BrowserActivity activity;
    public final Link payload;

    public ActivityCallTask(BrowserActivity browserActivity, Link link, int i) {
        this.kind = i;
        this.activity = browserActivity;
        this.payload = link;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Link link = this.payload;
        BrowserActivity activity = this.activity;
        // Every kind value reaches the same openUrl call, so kind does not change the
        // outcome.
        switch (i) {
            case 0:
                int i2 = BrowserActivity.DEFAULT_FLAG;
                activity.openUrl(link.url);
                return unit;
            default:
                int i3 = BrowserActivity.DEFAULT_FLAG;
                activity.openUrl(link.url);
                return unit;
        }
    }
}
