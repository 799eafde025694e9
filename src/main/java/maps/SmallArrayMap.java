/*
 * Small identity-free map used as a per-wrapper cache (for example from a raw menu to the Menu
 * wrapped around it), so repeated lookups hand back the same wrapper.
 */
package maps;

import java.util.HashMap;

public final class SmallArrayMap extends HashMap<Object, Object> {
    public SmallArrayMap() {
        super(4);
    }
}
