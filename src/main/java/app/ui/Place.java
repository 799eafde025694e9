/*
 * Immutable value of a side flag, a vertical fraction and an optional horizontal fraction,
 * compared, hashed and printed by all three fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Place {
    public final boolean right;
    public final float yFrac;
    public final Float xFrac;

    public Place(boolean right, float y, Float x) {
        this.right = right;
        this.yFrac = y;
        this.xFrac = x;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Place)) return false;
        Place place = (Place) o;
        // Float.compare treats two NaN values as equal and 0.0f and -0.0f as different, which
        // matches the bit-based Float.hashCode used in hashCode.
        return right == place.right
                && Float.compare(yFrac, place.yFrac) == 0
                && Intrinsics.areEqual(xFrac, place.xFrac);
    }

    @Override
    public final int hashCode() {
        return (((Boolean.hashCode(right) * 31) + Float.hashCode(yFrac)) * 31)
                + (xFrac == null ? 0 : xFrac.hashCode());
    }

    @Override
    public final String toString() {
        return "Place(right=" + right + ", yFrac=" + yFrac + ", xFrac=" + xFrac + ")";
    }
}
