/*
 * The text faces the panels use, by weight.
 */
package app.ui;

import android.graphics.Typeface;

public enum Typography {
    REGULAR(Typeface.DEFAULT),
    MEDIUM(Typeface.create("sans-serif-medium", Typeface.NORMAL)),
    BOLD(Typeface.DEFAULT_BOLD);

    public final Typeface typeface;

    Typography(Typeface typeface) {
        this.typeface = typeface;
    }
}
