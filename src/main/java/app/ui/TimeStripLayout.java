/*
 * Stacks a time label above a seek strip in one frame. The label sits top-start at its natural
 * size, and the strip fills the width less 16dp margins on each side, 32dp tall, at the bottom.
 */
package app.ui;

import android.widget.FrameLayout;
import android.widget.TextView;

import fun.garvevia.app.PlayerActivity;

public final class TimeStripLayout extends FrameLayout {

    public final SeekBarView strip;
    public final TextView time;

    public TimeStripLayout(PlayerActivity activity, SeekBarView strip, TextView time) {
        super(activity);
        this.strip = strip;
        this.time = time;
        // Clipping is turned off so children may draw past this layout's bounds and its padding.
        setClipChildren(false);
        setClipToPadding(false);
        addView(time, new LayoutParams(-2, -2, 8388659));
        LayoutParams lp = new LayoutParams(-1, TimerHelper.dpToPixels(activity, 32.0f), 80);
        lp.leftMargin = TimerHelper.dpToPixels(activity, 16.0f);
        lp.rightMargin = TimerHelper.dpToPixels(activity, 16.0f);
        addView(strip, lp);
    }

    public final SeekBarView getStrip() {
        return this.strip;
    }

    public final TextView getTime() {
        return this.time;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // The label is measured with an unspecified height so its natural height is known before
        // the total is fixed.
        measureChild(this.time, widthSpec, MeasureSpec.makeMeasureSpec(0, 0));
        int timeH = this.time.getMeasuredHeight();
        // The 32dp here must match the strip's height from the constructor; e.g. a 40px label at
        // density 2 gives 40 + 8 + 64 = 112px, imposed as an exact height.
        int h = timeH + TimerHelper.dpToPixels(getContext(), 4.0f) + TimerHelper.dpToPixels(getContext(), 32.0f);
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(h, 1073741824));
    }

}
