/*
 * Deferred action that, when run through b(), asks the given BrowserActivity to show the link's
 * URL in its bottom text area and returns the shared unit value.
 */
package app.ui;

import fun.garvevia.app.BrowserActivity;

public final class ActivityCallTask implements d6.a_2 {
    public final int kind;
    public final BrowserActivity activity;
    public final Link payload;

    public ActivityCallTask(BrowserActivity browserActivity, Link link, int i) {
        this.kind = i;
        this.activity = browserActivity;
        this.payload = link;
    }

    @Override
    public final Object b() {
        int i = this.kind;
        r5.g_2 unit = r5.g_2.a;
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
