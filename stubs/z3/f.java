/*
 * Stand-in for the binder a Play-services service answers through (z3.f), tied to the completion
 * source of the call's task.
 */
package z3;

import android.os.Binder;

public final class f extends Binder {
    public final n4.e_2 a;

    public f(n4.e_2 completionSource) {
        this.a = completionSource;
    }
}
