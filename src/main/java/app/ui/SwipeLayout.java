/*
 * A horizontal row that gives every touch event first to an OcrCache built around itself. A view's
 * own handling runs only when that helper declines the event, both when intercepting touches meant
 * for children and when handling its own.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.bridge.OcrCache;

import kotlin.jvm.internal.Intrinsics;

public class SwipeLayout extends LinearLayout {

    public final OcrCache touchHelper;

    public SwipeLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.touchHelper = new OcrCache(this);
        // Orientation 0 is horizontal and gravity 16 centers children vertically; with clipping
        // off, children may draw outside the row's bounds.
        setOrientation(0);
        setGravity(16);
        setClipChildren(false);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        // When interceptTouch returns true the super call is skipped, and the row takes the
        // gesture away from its children.
        return this.touchHelper.interceptTouch(motionEvent) || super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        // When handleTouch returns true the default LinearLayout handling never runs.
        return this.touchHelper.handleTouch(motionEvent) || super.onTouchEvent(motionEvent);
    }
}
