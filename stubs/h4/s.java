/*
 * Stand-in for ML Kit's lazily filled instance map (h4.s): b(key) gives the instance made for the
 * key, making it on first use. Kind 1 makes event loggers.
 */
package h4;

import java.util.HashMap;

public final class s {
    private final HashMap map = new HashMap();

    public s(int kind) {
    }

    public synchronized Object b(Object key) {
        Object value = map.get(key);
        if (value == null) {
            value = new i4.na();
            map.put(key, value);
        }
        return value;
    }
}
