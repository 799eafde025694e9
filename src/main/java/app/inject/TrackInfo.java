/*
 * Holds one ready-made instance, here the application context, for the component wiring: every
 * consumer reads the same value.
 */
package app.inject;

public final class TrackInfo {
    public final Object value;

    public TrackInfo(Object value) {
        if (value == null) {
            throw new NullPointerException("instance must not be null");
        }
        this.value = value;
    }
}
