/*
 * Base for map-like objects that compare, hash and print through a key view built lazily over
 * BackedMapView.backingMap. Both view fields are transient, so they are rebuilt on first use after
 * deserialization.
 */
package app.codec;

import java.util.Map;
import java.util.Set;

public abstract class AbstractMapView {
    public transient EntrySetView entrySetView;
    public transient DismissAction keySetView;

    public AbstractMapView() {
    }

    /**
     * Creates the DismissAction view, passing 0, on the first call and caches it. Because of the
     * cast, only a BackedMapView instance avoids a ClassCastException here.
     */
    public final Map keySet() {
        DismissAction dismissAction = this.keySetView;
        if (dismissAction == null) {
            BackedMapView backedMapView = (BackedMapView) this;
            DismissAction dismissAction2 = new DismissAction(backedMapView, backedMapView.backingMap, 0);
            this.keySetView = dismissAction2;
            return dismissAction2;
        }
        return dismissAction;
    }

    public final Set entrySet() {
        EntrySetView view = this.entrySetView;
        if (view == null) {
            BackedMapView backedMapView = (BackedMapView) this;
            EntrySetView view2 = new EntrySetView(backedMapView, backedMapView.backingMap);
            this.entrySetView = view2;
            return view2;
        }
        return view;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AbstractMapView)) {
            return false;
        }
        // Equality rests entirely on the key views, and comparing them builds both views if they
        // are absent.
        return keySet().equals(((AbstractMapView) obj).keySet());
    }

    public final int hashCode() {
        return ((DismissAction) keySet()).delegate.hashCode();
    }

    public final String toString() {
        return ((DismissAction) keySet()).delegate.toString();
    }

    public AbstractMapView(int i) {
    }
}
