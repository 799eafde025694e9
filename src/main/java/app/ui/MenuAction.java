/*
 * Immutable menu entry holding an id, a title, selected and disabled flags and an onClick
 * callback; the constructor's mask can only force the two flags to false, and its other bits are
 * ignored.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Пункт меню.
 */
public final class MenuAction {
    public final int id;
    public final String title;
    public final boolean selected, disabled;
    public final Function0 onClick;

    /** Биты 4 и 8 в mask сбрасывают selected и disabled в false. */
    public MenuAction(int i, String s, boolean z, boolean z2, Function0 onClick, int mask) {
        this.id = i;
        this.title = s;
        this.selected = (mask & 4) != 0 ? false : z;
        this.disabled = (mask & 8) != 0 ? false : z2;
        this.onClick = onClick;
    }
}
