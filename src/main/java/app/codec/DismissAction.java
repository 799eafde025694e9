/*
 * A BackedMapView seen as a map: a live view of its backing map, delegate. The kind is kept for
 * the caller.
 */
package app.codec;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public final class DismissAction extends AbstractMap {
    public final BackedMapView owner;
    public final Map delegate;
    public final int kind;

    public DismissAction(BackedMapView owner, Map delegate, int kind) {
        this.owner = owner;
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public Set entrySet() {
        return delegate.entrySet();
    }

    @Override
    public Object get(Object key) {
        return delegate.get(key);
    }
}
