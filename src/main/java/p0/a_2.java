/*
 * Runnable for three small posted jobs:
 * - (value, 5, report): hands a download progress percentage to the report function on the
 *   handler's thread.
 * - (value, 3, engine): a player event came in; the engine refreshes its state on its own thread.
 * - (requestId, activity): runs a moment after a tap was sent to the page; when the page opened
 *   nothing for that tap (no newer tap and no popup), the page gets its scrolling back.
 */
package p0;

import app.ui.PlaybackEngine;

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
            default: {
                BrowserActivity activity = (BrowserActivity) target;
                if (activity.cleaner.currentToken() == value && activity.cleaner.isIdle()) {
                    activity.resetScroll();
                }
            }
        }
    }
}
