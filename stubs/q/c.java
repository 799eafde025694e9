/*
 * Stand-in for androidx.core's ActivityRecreator under the shrinker's name c. Its reflective handles
 * into the activity thread (b, c, d, e, f) serve only the relaunch path before Android 9, which the
 * app's minimum SDK still reaches but this stand-in leaves unused: they stay null, so callers take
 * the plain Activity.recreate path. g is the main-thread handler.
 */
package q;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class c {
    public static final Field b = null;
    public static final Field c = null;
    public static final Method d = null;
    public static final Method e = null;
    public static final Method f = null;
    public static final Handler g = new Handler(Looper.getMainLooper());

    private c() {
    }
}
