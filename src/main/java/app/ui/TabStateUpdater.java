/*
 * Callback that copies a tab's text, URL and selection state into the browser activity, but only
 * while that tab is the current one. Updates arriving for any other tab are dropped.
 */
package app.ui;

import android.view.View;

import fun.garvevia.app.BrowserActivity;

import java.io.Serializable;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TabStateUpdater implements Function3, Function5, Function6 {
    public final BrowserActivity activity;
    public final PageRecord tab;

    public TabStateUpdater(BrowserActivity activity, PageRecord tab) {
        this.activity = activity;
        this.tab = tab;
    }

    /**
     * Same as the other constructor, with the arguments in reverse order.
     */
    public TabStateUpdater(PageRecord tab, BrowserActivity activity) {
        this.tab = tab;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object serializable, Object obj2) {
        PageRecord tab = this.tab;
        String text = (String) obj;
        String url = (String) serializable;
        Segment selection = (Segment) obj2;
        int i = BrowserActivity.DEFAULT_FLAG;
        BrowserActivity browserActivity = this.activity;
        if (browserActivity.getCurrentTab() == tab) {
            browserActivity.pendingTitle = text;
            browserActivity.pendingUrl = url;
            browserActivity.urlSuggestions = selection;
            View view = browserActivity.playerControls;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("\u043a\u043d\u043e\u043f\u043a\u0430\u0412\u044b\u0434\u0435\u043b\u0435\u043d\u0438\u044f");
                throw null;
            }
            // Shows the view (VISIBLE, 0) when j6.i_2.t(text) is false and hides it (GONE, 8)
            // otherwise; refreshControls then picks up the new pending values.
            view.setVisibility(!StringsKt.isBlank(text) ? 0 : 8);
            browserActivity.refreshControls();
        }
        return Unit.INSTANCE;
    }

    // BridgeDispatcher casts onCues and onTap to this class and runs the cue and tap work itself,
    // so the five- and six-argument forms are never called.
    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        throw new UnsupportedOperationException();
    }
}
