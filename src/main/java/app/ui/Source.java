/*
 * Describes a closable item with a title and an id. Its position, state and lifecycle hooks
 * default to no-ops.
 */
package app.ui;

import android.graphics.Point;

public interface Source {

    String title();

    String id();

    void close();

    default Point position() { return null; }

    default Bars state() { return Bars.ZERO; }

    default void onShown() { }

    default void onHidden() { }

    default void onReset() { }
}
