/*
 * Stand-in for androidx.core's WindowInsetsCompat under the shrinker's name f1_2 (the import was
 * moved into app.flow): a is the reader over the platform insets, b the consumed insets.
 */
package app.flow;

import android.view.WindowInsets;

public final class f1_2 {
    public static final f1_2 b = new f1_2(WindowInsets.CONSUMED);

    public final d1_2 a;

    public f1_2(WindowInsets insets) {
        this.a = new d1_2(insets);
    }

    public WindowInsets toWindowInsets() {
        return a.insets;
    }
}
