/*
 * The magnifier card that LensOverlayView draws over the image: the anchor point it magnifies (x,
 * y in view coordinates), an optional title and subtitle shown in its header, and whether it
 * should rather sit to the right of the anchor when it is placed beside it.
 */
package app.ui;

import java.util.Objects;

public final class LensCard {
    public final float x;
    public final float y;
    public final String title;
    public final String subtitle;
    public final boolean preferRight;

    public LensCard(float x, float y, String title, String subtitle, boolean preferRight) {
        this.x = x;
        this.y = y;
        this.title = title;
        this.subtitle = subtitle;
        this.preferRight = preferRight;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LensCard)) {
            return false;
        }
        LensCard card = (LensCard) other;
        return Float.compare(x, card.x) == 0 && Float.compare(y, card.y) == 0 && Objects.equals(title, card.title)
                && Objects.equals(subtitle, card.subtitle) && preferRight == card.preferRight;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(x, y, title, subtitle, preferRight);
    }

    @Override
    public final String toString() {
        return "LensCard(x=" + x + ", y=" + y + ", title=" + title + ", subtitle=" + subtitle + ", preferRight=" + preferRight + ")";
    }
}
