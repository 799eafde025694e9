/*
 * Immutable value holding a flag, a label and a list of rows. Equality, hashing and text output
 * all use the three fields.
 */
package app.ui;

import java.util.ArrayList;

public final class ViewNames {

public final boolean first;

public final String label;

public final ArrayList rows;

public ViewNames(boolean first, String label, ArrayList rows) {

this.first = first;

this.label = label;

this.rows = rows;

}

@Override
public final boolean equals(Object o) {

// Equal when it is the same instance, or another ViewNames with the same flag and equal label and
// rows. ArrayList equality compares elements in order.
if (this != o) {

if (o instanceof ViewNames) {

ViewNames other = (ViewNames) o;

if (first == other.first && label.equals(other.label) && rows.equals(other.rows)) {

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

h = Boolean.hashCode(first) * 31;

h = androidx.media3.decoder.ffmpeg.i_2.c(h, 31, label);

return rows.hashCode() + h;

}

@Override
public final String toString() {

return "ViewNames(first=" + first + ", label=" + label + ", rows=" + rows + ")";

}

/* The pane under the names LookupPanel reads it by: whether it goes before the word groups, and its rows. */
public final boolean getLeading() {

return first;

}

public final java.util.List<ViewNameRow> getEntries() {

return (java.util.List<ViewNameRow>) rows;

}
}
