/*
 * Stand-in for androidx.fragment's Fragment under the shrinker's name n_2: o takes an activity
 * result, l is its child fragment controller.
 */
package androidx.fragment.app;

import android.content.Intent;

public class n_2 {
    public Object l;

    public void o(int requestCode, int resultCode, Intent data) {
    }
}
