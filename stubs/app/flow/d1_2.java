/*
 * Stand-in for androidx.core's WindowInsetsCompat.Impl under the shrinker's name d1_2 (the import was
 * moved into app.flow): f gives the insets of the types in the mask, in androidx's mask bits, which
 * WindowInsetsCompat.Type translates to the platform's.
 */
package app.flow;

import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

public final class d1_2 {
    final WindowInsets insets;

    d1_2(WindowInsets insets) {
        this.insets = insets;
    }

    public u.c f(int typeMask) {
        androidx.core.graphics.Insets i = WindowInsetsCompat.insetsOf(insets, typeMask);
        return new u.c(i.left, i.top, i.right, i.bottom);
    }
}
