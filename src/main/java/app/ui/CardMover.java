/*
 * Moves a lookup panel's popup window instead of translating the card inside it, so a card placed
 * above its anchor can be dragged without being clipped by its own window. The first move records
 * the window's start position in the shared holder; every move then places the window at that
 * start plus the offset (dx, dy) reported by the card.
 */
package app.ui;

import android.view.Window;
import android.view.WindowManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class CardMover implements Function2 {
    public final LookupPanel panel;
    public final int kind;
    public final Ref.ObjectRef start;

    public CardMover(LookupPanel panel, int kind, Ref.ObjectRef start) {
        this.panel = panel;
        this.kind = kind;
        this.start = start;
    }

    @Override
    public final Object invoke(Object dx, Object dy) {
        Window window = this.panel.dialog.getWindow();
        if (window == null) {
            return Unit.INSTANCE;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (this.start.element == null) {
            this.start.element = new int[]{attributes.x, attributes.y};
        }
        int[] origin = (int[]) this.start.element;
        attributes.x = origin[0] + (int) ((Number) dx).floatValue();
        // Gravity BOTTOM measures y upwards, so a downward drag lowers y there.
        boolean fromBottom = (attributes.gravity & 0x70) == 0x50;
        float moveY = ((Number) dy).floatValue();
        attributes.y = origin[1] + (int) (fromBottom ? -moveY : moveY);
        window.setAttributes(attributes);
        return Unit.INSTANCE;
    }
}
