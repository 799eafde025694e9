/*
 * Keeps the add button of the lookup sheet readable when its width changes: a label that no longer
 * fits beside the leading icon drops the icon, and the icon comes back once the label fits again.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public final class ButtonLayoutListener implements View.OnLayoutChangeListener {
    private Drawable hiddenIcon;

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left == oldRight - oldLeft || !(v instanceof TextView)) {
            return;
        }
        TextView button = (TextView) v;
        Drawable[] drawables = button.getCompoundDrawablesRelative();
        Drawable icon = drawables[0] != null ? drawables[0] : this.hiddenIcon;
        if (icon == null) {
            return;
        }
        float label = button.getPaint().measureText(button.getText().toString());
        int room = (right - left) - button.getPaddingStart() - button.getPaddingEnd();
        boolean fits = label + icon.getBounds().width() + button.getCompoundDrawablePadding() <= room;
        if (fits && drawables[0] == null) {
            this.hiddenIcon = null;
            button.post(new IconRestore(button, icon, drawables));
        } else if (!fits && drawables[0] != null) {
            this.hiddenIcon = icon;
            button.post(new IconRestore(button, null, drawables));
        }
    }

    /** Swaps the start drawable after the layout pass, since changing it inside one relayouts. */
    private static final class IconRestore implements Runnable {
        private final TextView button;
        private final Drawable icon;
        private final Drawable[] drawables;

        IconRestore(TextView button, Drawable icon, Drawable[] drawables) {
            this.button = button;
            this.icon = icon;
            this.drawables = drawables;
        }

        @Override
        public void run() {
            button.setCompoundDrawablesRelative(icon, drawables[1], drawables[2], drawables[3]);
        }
    }
}
