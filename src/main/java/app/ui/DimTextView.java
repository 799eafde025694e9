/*
 * Alpha is recomputed inside drawableStateChanged, so it follows press and release without a touch
 * listener. The super call runs first so that drawables update as usual.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

/** Текст приглушён (alpha 0.4), при нажатии становится непрозрачным. */
public final class DimTextView extends TextView {
    public DimTextView(Context c) { super(c); }
    @Override public void drawableStateChanged() {
        super.drawableStateChanged();
        this.setAlpha(this.isPressed() ? 1.0f : 0.4f);
    }
}
