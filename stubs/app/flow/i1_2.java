/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat.Impl35 under the shrinker's name i1_2:
 * on Android 15 the bars are set the same way as from Android 11.
 */
package app.flow;

import android.view.Window;

public final class i1_2 extends h1_2 {
    public i1_2(Window window, Object softwareKeyboardController) {
        super(window, softwareKeyboardController);
    }
}
