/*
 * Value holder that pairs a columns object with a list of rows. Both fields are used for
 * comparing, hashing and printing.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class Grid extends ChipGroupBase {
    public final Object columns;
    public final ArrayList rows;

    public Grid(List list, ArrayList arrayList) {
        this.columns = list;
        this.rows = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Grid) {
            Grid grid = (Grid) obj;
            if (this.columns.equals(grid.columns) && this.rows.equals(grid.rows)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: a columns hash of 2 and a rows hash of 5 give 2 * 31 + 5 = 67.
        return this.rows.hashCode() + (this.columns.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Grid(columns=" + this.columns + ", rows=" + this.rows + ")";
    }
}
