/*
 * Describes a closable item with a title and an id. Its position, state and lifecycle hooks
 * default to no-ops.
 */
package app.ui;

import android.graphics.Point;

public interface Source {

    String getSourceTitle();

    /** The status shown when the captured image is black, as a protected app leaves it. */
    String getBlackImageHint();

    /** Names the source on a card made from it. */
    default String id() { return getSourceTitle(); }

    default String promptText() { return getBlackImageHint(); }

    void close();

    default Point position() { return null; }

    default Bars state() { return Bars.ZERO; }

    default void onShown() { }

    default void onHidden() { }

    default void onReset() { }

    default void hideOverlay() { }
}
