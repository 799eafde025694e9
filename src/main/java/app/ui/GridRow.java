/*
 * Value holding a reading, a senses string and a list of cells, compared, hashed and printed using
 * all three.
 */
package app.ui;

import java.util.List;

public final class GridRow {

public final String reading;

public final String senses;

/**
 * Typed as Object although the constructor takes a List, so equality relies on the list's own
 * equals, which compares elements in order.
 */
public final Object cells;

public GridRow(String reading, String senses, List cells) {

this.reading = reading;

this.senses = senses;

this.cells = cells;

}

@Override
public final boolean equals(Object o) {

if (this != o) {

if (o instanceof GridRow) {

GridRow other = (GridRow) o;

if (reading.equals(other.reading) && senses.equals(other.senses) && cells.equals(other.cells)) {

return true;

}

}

return false;

}

return true;

}

@Override
public final int hashCode() {

int h;

h = reading.hashCode() * 31;

h = androidx.media3.decoder.ffmpeg.i_2.c(h, 31, senses);

return cells.hashCode() + h;

}

@Override
public final String toString() {

StringBuilder sb = new StringBuilder("GridRow(reading=");

sb.append(reading);

sb.append(", senses=");

sb.append(senses);

sb.append(", cells=");

sb.append(cells);

sb.append(")");

return sb.toString();

}

}
