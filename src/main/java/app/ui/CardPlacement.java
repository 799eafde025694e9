/*
 * Immutable placement record with a side slot, a horizontal left and width, nullable top and
 * bottom, a maximum height, a guard and an optional kept state. copy builds a variant that keeps
 * the position fields and may replace the last three. equals, hashCode and toString all cover the
 * eight fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Размещение карточки на кадре.
 */
public final class CardPlacement {

    public final Side slot;
    public final float left;
    public final float width;
    public final Float top;
    public final Float bottom;
    public final float maxHeight;
    public final TextGranularity guard;
    public final KeptState kept;

    public CardPlacement(Side slot, float left, float width, Float top, Float bottom, float maxHeight, TextGranularity guard, KeptState kept) {
        this.slot = slot;
        this.left = left;
        this.width = width;
        this.top = top;
        this.bottom = bottom;
        this.maxHeight = maxHeight;
        this.guard = guard;
        this.kept = kept;
    }

    /** Копия с новыми maxHeight, guard и kept; установленный бит mask оставляет прежнее значение. */
    public static CardPlacement copy(CardPlacement placement, float maxHeight, TextGranularity guard, KeptState kept, int mask) {
        Side slot = placement.slot;
        float left = placement.left;
        float width = placement.width;
        Float top = placement.top;
        Float bottom = placement.bottom;
        // Example: mask 0x60 keeps the old maxHeight and guard but takes the new kept, while mask
        // 0 takes all three new values. slot, left, width, top and bottom are always copied.
        float newMaxHeight = (mask & 0x20) != 0 ? placement.maxHeight : maxHeight;
        TextGranularity newGuard = (mask & 0x40) != 0 ? placement.guard : guard;
        KeptState newKept = (mask & 0x80) != 0 ? placement.kept : kept;
        return new CardPlacement(slot, left, width, top, bottom, newMaxHeight, newGuard, newKept);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CardPlacement)) {
            return false;
        }
        CardPlacement other = (CardPlacement) o;
        if (slot != other.slot) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the Float.hashCode calls below.
        if (Float.compare(left, other.left) != 0) {
            return false;
        }
        if (Float.compare(width, other.width) != 0) {
            return false;
        }
        // top, bottom and kept go through e6.e_2.a, while slot and guard are compared by identity.
        if (!Intrinsics.areEqual(top, other.top)) {
            return false;
        }
        if (!Intrinsics.areEqual(bottom, other.bottom)) {
            return false;
        }
        if (Float.compare(maxHeight, other.maxHeight) != 0) {
            return false;
        }
        if (guard != other.guard) {
            return false;
        }
        if (!Intrinsics.areEqual(kept, other.kept)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order as in equals, with a factor of 31. slot and guard
        // are dereferenced, so hashCode throws NullPointerException if either is null, while a
        // null top, bottom or kept adds 0.
        int result = slot.hashCode() * 31;
        result = (Float.hashCode(left) + result) * 31;
        result = (Float.hashCode(width) + result) * 31;
        result = (result + (top == null ? 0 : top.hashCode())) * 31;
        result = (result + (bottom == null ? 0 : bottom.hashCode())) * 31;
        result = (Float.hashCode(maxHeight) + result) * 31;
        result = (guard.hashCode() + result) * 31;
        return result + (kept != null ? kept.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CardPlacement(slot=" + slot + ", left=" + left + ", width=" + width + ", top=" + top + ", bottom=" + bottom
                + ", maxHeight=" + maxHeight + ", guard=" + guard + ", kept=" + kept + ")";
    }
}
