/*
 * Wraps a list of chips as a ChipGroupBase value whose equality, hash and text all delegate to the
 * list, so two Chips holding equal lists are equal.
 */
package app.ui;

import java.util.List;

public final class Chips extends ChipGroupBase {
    public final Object chips;

    public Chips(List<? extends Object> list) {
        this.chips = list;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Chips) && this.chips.equals(((Chips) obj).chips);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.chips.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "Chips(chips=" + this.chips + ")";
    }
}
