/*
 * Describes a closable item with a title and a hint shown for a black image. Its position, state
 * and lifecycle hooks default to no-ops.
 */
package app.ui;

import android.graphics.Point;

public interface Source {

    String getSourceTitle();

    String getBlackImageHint();

    void close();

    default Point position() { return null; }

    default Bars state() { return Bars.ZERO; }

    default void onShown() { }

    default void onHidden() { }

    default void onReset() { }
}
