/*
 * The offset a lookup card was dragged by, kept with its placement so that placing the card again
 * (after a relayout or a size change) leaves it where the user moved it. Equality covers both
 * offsets.
 */
package app.ui;

public final class KeptState {
    public final float dx;
    public final float dy;

    public KeptState(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeptState)) {
            return false;
        }
        KeptState kept = (KeptState) other;
        return Float.compare(dx, kept.dx) == 0 && Float.compare(dy, kept.dy) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(dx) * 31 + Float.hashCode(dy);
    }

    @Override
    public final String toString() {
        return "KeptState(dx=" + dx + ", dy=" + dy + ")";
    }
}
