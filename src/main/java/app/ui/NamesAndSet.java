/*
 * Holds a list of names beside a LinkedHashSet, which keeps insertion order and drops duplicates;
 * the constructor stores the given references as they are.
 */
package app.ui;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class NamesAndSet {
    public final ArrayList names;
    public final LinkedHashSet uniqueNames;
    public NamesAndSet(ArrayList names, LinkedHashSet uniqueNames) {
        this.names = names; this.uniqueNames = uniqueNames;
    }
}
