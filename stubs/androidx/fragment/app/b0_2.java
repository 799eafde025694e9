/*
 * Stand-in for androidx.fragment's FragmentManager under the shrinker's name b0_2. The app adds no
 * fragments, so the manager stays empty: C queues the fragments waiting for an activity result,
 * c_2 is the (empty) fragment store, t the lifecycle-callback dispatcher, v the host; y runs
 * pending transactions, of which there are none, and o and L dispatch to no fragments.
 */
package androidx.fragment.app;

import java.util.ArrayDeque;

public class b0_2 {
    public final ArrayDeque<y_2> C = new ArrayDeque<>();
    public final Store c_2 = new Store();
    public final Callbacks t = new Callbacks();
    public p_2 v;

    /** Runs pending transactions. */
    public final boolean y(boolean allowStateLoss) {
        return false;
    }

    /** Offers a selected options item to the fragments. */
    public final boolean o() {
        return false;
    }

    /** Moves the fragments to stopped. */
    public final void L() {
    }

    /** Active fragments by their who id. */
    public static final class Store {
        public n_2 d(String who) {
            return null;
        }
    }

    /** Registered fragment-lifecycle callbacks (g). */
    public static final class Callbacks {
        public final java.util.concurrent.CopyOnWriteArrayList g = new java.util.concurrent.CopyOnWriteArrayList();
    }
}
