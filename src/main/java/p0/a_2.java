/*
 * Runnable for three small posted jobs:
 * - (value, 5, report): hands a download progress percentage to the report function on the
 *   handler's thread.
 * - (value, 3, engine): a player event came in; the engine refreshes its state on its own thread.
 * - (padding, 2, textView): gives the text view that start and end padding, keeping its top and
 *   bottom padding.
 * - (scrollY, 4, panel): the subtitle style panel was rebuilt; its scroll view returns to where
 *   it was.
 * - (requestId, activity): runs a moment after a tap was sent to the page; when the page opened
 *   nothing for that tap (no newer tap and no popup), the page gets its scrolling back.
 */
package p0;

import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.PlaybackEngine;
import app.ui.SubtitleStylePanel;

import fun.garvevia.app.BrowserActivity;

import kotlin.jvm.functions.Function1;

public final class a_2 implements Runnable {
    private static final int TAP = -1;

    public final int value;
    public final int kind;
    public final Object target;

    public a_2(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    public a_2(int requestId, BrowserActivity activity) {
        this(requestId, TAP, activity);
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((Function1) target).invoke(value);
                return;
            case 3:
                ((PlaybackEngine) target).updateState(false);
                return;
            case 2: {
                TextView view = (TextView) target;
                view.setPaddingRelative(value, view.getPaddingTop(), value, view.getPaddingBottom());
                return;
            }
            case 4: {
                Object parent = ((SubtitleStylePanel) target).content.getParent();
                if (parent instanceof ScrollView) {
                    ((ScrollView) parent).scrollTo(0, value);
                }
                return;
            }
            default: {
                BrowserActivity activity = (BrowserActivity) target;
                if (activity.tapPopup.currentToken() == value && activity.tapPopup.isIdle()) {
                    activity.resetScroll();
                }
            }
        }
    }
}
