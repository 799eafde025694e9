/*
 * Stand-in for androidx's edge-to-edge window set-up as the shrinker placed it (u_2.a): the window
 * draws behind transparent system bars.
 */
package i4;

import android.view.Window;

import androidx.core.view.WindowCompat;

public final class u_2 {
    private u_2() {
    }

    public static void a(Window window) {
        WindowCompat.enableEdgeToEdge(window);
    }
}
