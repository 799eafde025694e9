/*
 * Deferred tab command for a BrowserActivity: invoke either shows or closes the tab at a fixed
 * index, depending on the action code given at construction.
 */
package app.ui;

import fun.garvevia.app.BrowserActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrowserTabAction implements Function0 {
    public final int action;
    public final BrowserActivity activity;
    public final int index;

    /**
     * The parameters come in the order activity, index, then action code.
     */
    public BrowserTabAction(BrowserActivity browserActivity, int i, int i2) {
        this.action = i2;
        this.activity = browserActivity;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        Unit unit = Unit.INSTANCE;
        int index = this.index;
        BrowserActivity self = this.activity;
        // Code 0 shows the page; every other code closes the tab, passing false.
        switch (action) {
            case 0:
                int i = BrowserActivity.DEFAULT_FLAG;
                self.showPage(index);
                return unit;
            default:
                int i2 = BrowserActivity.DEFAULT_FLAG;
                self.closeTab(index, false);
                return unit;
        }
    }
}
