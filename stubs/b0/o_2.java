/*
 * Stand-in for androidx.core's OnApplyWindowInsetsListener under the shrinker's name o_2.
 */
package b0;

import android.view.View;

import app.flow.f1_2;

public interface o_2 {
    f1_2 c(View view, f1_2 insets);
}
