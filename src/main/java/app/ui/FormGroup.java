/*
 * Value type for a labelled chip group, a ChipGroupBase subtype whose equality and hash are built
 * from the label, then the items.
 */
package app.ui;

import androidx.annotation.NonNull;

import java.util.List;

/** Группа «Формы»: подпись и список элементов. */
public final class FormGroup extends ChipGroupBase {
    @NonNull public final String label;
    /**
     * Declared as Object although the constructor accepts only a List, so equals and hashCode rely
     * on the list's element-wise contract.
     */
    @NonNull public final Object items;

    public FormGroup(@NonNull String label, @NonNull List items) {
        this.label = label;
        this.items = items;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FormGroup)) return false;
        FormGroup that = (FormGroup) o;
        if (!this.label.equals(that.label)) return false;
        if (!this.items.equals(that.items)) return false;
        return true;
    }
    @Override public int hashCode() {
        int h = this.label.hashCode();
        h = h * 31 + this.items.hashCode();
        return h;
    }
    @Override public String toString() {
        // Printed under the name Forms rather than the class name.
        return "Forms(" + "label=" + this.label + ", items=" + this.items + ")";
    }
}
