/*
 * Concrete AbstractMapView that carries the transient backingMap wrapped by its keySet and
 * entrySet views.
 */
package app.codec;

import java.io.Serializable;
import java.util.Map;

public final class BackedMapView extends AbstractMapView implements Serializable {
    public transient Map backingMap;

    public BackedMapView() {
        super(0);
    }
}
