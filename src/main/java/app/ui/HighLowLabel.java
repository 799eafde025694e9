/*
 * Maps a zero-based index to "H" or "L" depending on mode, as a Function1 that can label positions
 * one by one.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

public final class HighLowLabel implements Function1 {
    public final int mode;

    public HighLowLabel(int i) {
        this.mode = i;
    }

    @Override // d6.Function1
    public final Object invoke(Object obj) {
        // позиция считается с 1; mode 0 — H со второй, 1 — только первая, n — со второй по n-ю
        int intValue = ((Integer) obj).intValue() + 1;
        int i = this.mode;
        // With mode 3, indices 0 to 3 become positions 1 to 4 and give L, H, H, L. With mode 0 the
        // same indices give L, H, H, H.
        boolean z = i != 0 ? i != 1 ? 2 <= intValue && intValue <= i : intValue == 1 : intValue >= 2;
        return z ? "H" : "L";
    }
} // class HighLowLabel
