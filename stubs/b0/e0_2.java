/*
 * Stand-in for androidx.core's ViewCompat API-21 helper under the shrinker's name e0_2: h sets the
 * view's insets listener, wrapping the platform insets for the listener and unwrapping its answer.
 * A null listener clears it.
 */
package b0;

import android.view.View;

import app.flow.f1_2;

public final class e0_2 {
    private e0_2() {
    }

    public static void h(View view, o_2 listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) ->
                listener.c(v, new f1_2(insets)).toWindowInsets());
    }
}
