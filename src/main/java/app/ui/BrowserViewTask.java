/*
 * Runs one of several no-argument actions against a receiver object, chosen by variant. The
 * actions are laying out the browser screen's bars and player, flashing the lens capture, or
 * running a shared cached task. The variant is fixed at construction. b() casts the receiver, held
 * in the inherited field g, to the type its branch expects, and every branch returns the same
 * value held in unit.
 */
package app.ui;

import android.view.View;
import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.LensService;
import fun.garvevia.app.YoutubeActivity;

// Several function references share this class; variant picks the body that runs.
public final class BrowserViewTask extends e6.d_2 implements d6.a_2 {
    /**
     * 0 selects the browser layout branch, 1 to 3 the capture flash, and any other value the
     * cached-task branch.
     */
    public final int variant;

    public BrowserViewTask(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int variant) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.variant = variant;
    }

    @Override
    public final Object b() {
        int kind = this.variant;
        Object unit = r5.g_2.a;
        Object receiver = this.g;
        switch (kind) {
            case 0:
                final BrowserActivity browserActivity = (BrowserActivity) receiver;
                // Each view field is checked before use; a null field goes to e6.e_2.h with a
                // label and then throw null, so none of the later steps of this branch run.
                View view = browserActivity.accountBar;
                if (view == null) {
                    e6.e_2.h("строкаУчёта");
                    throw null;
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so the account bar shows only for a
                // YoutubeActivity, while the reply header below is always made visible.
                view.setVisibility(browserActivity instanceof YoutubeActivity ? 0 : 8);
                View view2 = browserActivity.replyHeader;
                if (view2 == null) {
                    e6.e_2.h("шапкаРеплик");
                    throw null;
                }
                view2.setVisibility(0);
                // The same extreme value is passed to the player on every call of this branch.
                final int edge = Integer.MIN_VALUE;
                SubtitleLinesView subtitleLinesView = browserActivity.player;
                if (subtitleLinesView == null) {
                    e6.e_2.h("лента");
                    throw null;
                }
                subtitleLinesView.setSheetEdge(edge);
                return unit;
            case 1:
                // Variants 1, 2 and 3 run the identical body.
                LensService.showCaptureFlash((LensService) receiver);
                return unit;
            case 2:
                LensService.showCaptureFlash((LensService) receiver);
                return unit;
            case 3:
                LensService.showCaptureFlash((LensService) receiver);
                return unit;
            default:
                ((TaskHost) receiver).getClass();
                ActivityTask activityTask = TaskHost.cachedState;
                if (activityTask != null) {
                    activityTask.invoke();
                }
                return unit;
        }
    }
}
