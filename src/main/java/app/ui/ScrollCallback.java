/*
 * Scroll listener whose behaviour is chosen by kind. Kind 0 drives a SubtitleLinesView: it tracks
 * touch-started scrolls and refreshes line visibility. Any other kind treats owner as a j_2 and
 * recomputes its scrollbar geometry after each scroll. owner must have the type that kind expects,
 * or the cast throws.
 */
package app.ui;

import v2.f0_2;
import v2.j_2;
import v2.t0_2;

public final class ScrollCallback extends f0_2 {
    public final int kind;
    public final Object owner;

    public ScrollCallback(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public void a(t0_2 rv, int state) {
        switch (this.kind) {
            case 0:
                {
                    SubtitleLinesView s = (SubtitleLinesView) this.owner;
                    // State 1 records the touch time and clears deferredScroll. Every state except
                    // 2 then clears autoScrolling, so state 2 leaves that flag as it was.
                    if (state == 1) {
                        s.lastTouchTime = System.currentTimeMillis();
                        s.deferredScroll = false;
                    }
                    if (state == 2) {
                        return;
                    }
                    s.autoScrolling = false;
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void b(t0_2 rv) {
        switch (this.kind) {
            case 0:
                {
                    ((SubtitleLinesView) this.owner).updateLineVisibility();
                    return;
                }
            default:
                {
                    j_2 scroller = (j_2) this.owner;
                    int hOffset = rv.computeHorizontalScrollOffset();
                    int vOffset = rv.computeVerticalScrollOffset();
                    int scrollbarSize = scroller.a;
                    int vRange = scroller.s.computeVerticalScrollRange();
                    int height = scroller.r;
                    // An axis gets a bar only when the content range exceeds the view size along
                    // it and the view is at least scrollbarSize long.
                    scroller.t = vRange - height > 0 && height >= scrollbarSize;
                    int hRange = scroller.s.computeHorizontalScrollRange();
                    int width = scroller.q;
                    scroller.u = hRange - width > 0 && width >= scrollbarSize;
                    if (scroller.t || scroller.u) {
                        if (scroller.t) {
                            // Example: height 1000, range 4000 and offset 1000 give a centre of
                            // 1000*1500/4000 = 375 and a length of min(1000, 1000000/4000) = 250.
                            float baseVPosition = vOffset + (height / 2f);
                            scroller.l = (int) ((height * baseVPosition) / vRange);
                            scroller.k = Math.min(height, (height * height) / vRange);
                        }
                        if (scroller.u) {
                            float baseHPosition = hOffset + (width / 2f);
                            scroller.o = (int) ((width * baseHPosition) / hRange);
                            scroller.n = Math.min(width, (width * width) / hRange);
                        }
                        // d(1) is called only when v is 0 or 1. d(0) is called only when v is
                        // non-zero and neither axis needs a bar. Any other v is left untouched.
                        if (scroller.v == 0 || scroller.v == 1) {
                            scroller.d(1);
                            return;
                        }
                        return;
                    }
                    if (scroller.v != 0) {
                        scroller.d(0);
                        return;
                    }
                    return;
                }
        }
    }
}
