/*
 * Stand-in for androidx.core's ViewCompat under the shrinker's name m0_2; callers only touch its
 * static map a (view-keyed state, kept weakly).
 */
package b0;

import java.util.WeakHashMap;

public final class m0_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private m0_2() {
    }
}
