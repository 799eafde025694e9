/*
 * Size of the lens lookup card, chosen on a three-step slider in the lens settings and stored by
 * name under "lens_card_size". scale multiplies the card's width and height limits; NORMAL is the
 * default and the fallback for an unknown stored name.
 */
package app.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum CardSize {
    SMALL(0.85f),
    NORMAL(1.0f),
    LARGE(1.2f);

    /** The sizes in slider order, so a slider position is an index into this list. */
    public static final List<CardSize> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final float scale;

    CardSize(float scale) {
        this.scale = scale;
    }
}
