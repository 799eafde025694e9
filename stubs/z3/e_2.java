/*
 * Stand-in for a Play-services remote service interface (z3.e_2), reached through a binder proxy.
 */
package z3;

import android.os.IBinder;

public class e_2 extends f4.a_2 {
    public e_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
