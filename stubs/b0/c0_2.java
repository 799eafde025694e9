/*
 * Stand-in for androidx.core's ViewCompat API-20 helper under the shrinker's name c0_2: c asks the
 * view for a new insets pass.
 */
package b0;

import android.view.View;

public final class c0_2 {
    private c0_2() {
    }

    public static void c(View view) {
        view.requestApplyInsets();
    }
}
