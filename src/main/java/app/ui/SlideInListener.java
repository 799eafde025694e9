/*
 * Animates a view from a remembered top coordinate to its new layout position after the next
 * layout pass.
 */
package app.ui;

import android.view.View;

// Одноразовый слушатель: после раскладки ставит вью визуально на прежнюю
// вертикальную позицию fromY и за 180 мс плавно возвращает её на место.
public final class SlideInListener implements View.OnLayoutChangeListener {
    public final float fromY;

    public SlideInListener(float fromY) {
        super();
        this.fromY = fromY;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // It removes itself first so that only one layout change triggers it, then cancels any
        // running animation.
        v.removeOnLayoutChangeListener(this);
        v.animate().cancel();
        float realTop = (float)v.getTop();
        // Example: fromY 300 and new top 120 give translationY 180, which then animates to 0.
        v.setTranslationY(this.fromY - realTop);
        v.animate().translationY(0.0F).setDuration(180L).start();
    }
}
