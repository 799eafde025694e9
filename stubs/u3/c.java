/*
 * Stand-in for the Play-services API manager (u3.c): o the records of the connected APIs by key, r
 * the handler its messages go to; a() says whether call telemetry is wanted, which it never is here.
 */
package u3;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class c {
    public final Map o = new HashMap();
    public final Handler r = new Handler(Looper.getMainLooper());

    public boolean a() {
        return false;
    }
}
