/*
 * Holder used as a size-bounded, least-recently-used cache (D stores an entry; the backing LruMap
 * decides by kind what it keeps and how many), and in two carrier roles: i_3 holds a telemetry
 * event being wrapped, h the track outputs a caption reader writes to.
 */
package a1;

import app.ui.LruMap;

public final class o_2 {
    public final int kind;
    public final boolean shared;
    public Object h;
    public Object i_3;
    private LruMap entries;

    public o_2(int kind, boolean shared) {
        this.kind = kind;
        this.shared = shared;
    }

    private LruMap entries() {
        if (entries == null) {
            entries = new LruMap(this, kind);
        }
        return entries;
    }

    public synchronized void D(String key, Object value) {
        entries().put(key, value);
    }

    public synchronized Object get(String key) {
        return entries().get(key);
    }

    public synchronized void clear() {
        entries().clear();
    }
}
