/*
 * Stand-in for androidx.activity's ActivityResultRegistry under the shrinker's name g_2: request
 * codes to keys (b), keys launched and still waiting (e), registered callbacks by key (f), parsed
 * results kept for keys with no callback (g) and raw results kept the same way (h). a delivers a
 * raw result for a request code.
 */
package androidx.activity.result;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class g_2 {
    public final Map<Integer, String> b = new HashMap<>();
    public final ArrayList<String> e = new ArrayList<>();
    public final Map<String, e_2> f = new HashMap<>();
    public final Map<String, Object> g = new HashMap<>();
    public final Map<String, ActivityResult> h = new HashMap<>();

    /** Delivers a result; false when the request code is not one of this registry's. */
    public final boolean a(int requestCode, int resultCode, Intent data) {
        String key = b.get(requestCode);
        if (key == null) {
            return false;
        }
        e_2 entry = f.get(key);
        if (entry != null && e.remove(key)) {
            entry.a.e(entry.b.parseResult(resultCode, data));
        } else {
            g.remove(key);
            h.put(key, new ActivityResult(resultCode, data));
        }
        return true;
    }
}
