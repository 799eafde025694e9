/*
 * Exposes a read-only list in one of two forms chosen by f. Kind 0 reads the capture groups of the
 * d_2 held in g, and kind 1 reads an ArrayList held in g in reverse order. getSize() gives the
 * size and get() the element, and the list operations inherited from AbstractList build on them.
 * Kind 1 takes its iterators from the reversed view of the ArrayList.
 */
package j6;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import kotlin.collections.AbstractList;
import kotlin.collections.CollectionsKt;

public final class c extends AbstractList {
    public final int f;
    public final Object g;

    @Override
    public ListIterator listIterator() {
        switch (f) {
            case 1:
            return CollectionsKt.asReversed((ArrayList) g).listIterator();
            default:
            return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int i) {
        switch (f) {
            case 1:
            return CollectionsKt.asReversed((ArrayList) g).listIterator(i);
            default:
            return super.listIterator(i);
        }
    }

    public c(int kind, Object source) {
        super();
        this.f = kind;
        this.g = source;
    }

    @Override
    public final int getSize() {
        switch (f) {
            case 0:
            // Group 0, the whole match, is counted too, so a pattern with two groups gives a size
            // of 3.
            return ((d_2) g).a.groupCount() + 1;
            default:
            return ((ArrayList) g).size();
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (f) {
            case 0:
            boolean contains;
            // Group values are always strings, so any other argument is reported absent without
            // running the inherited search.
            if (!(obj instanceof String)) {
                contains = false;
            } else {
                contains = super.contains((String) obj);
            }
            return !(obj instanceof String) ? false : contains;
            default:
            return super.contains(obj);
        }
    }

    @Override
    public final Object get(int index) {
        switch (f) {
            case 0:
            String group = ((d_2) g).a.group(index);
            String str = group;
            // A group that took no part in the match reads as an empty string rather than null, so
            // this list never yields null.
            return group == null ? "" : str;
            default:
            return CollectionsKt.asReversed((ArrayList) g).get(index);
        }
    }

    @Override
    public int indexOf(Object obj) {
        switch (f) {
            case 0:
            int indexOf;
            // Same string-only rule as contains; -1 means not found.
            if (!(obj instanceof String)) {
                indexOf = -1;
            } else {
                indexOf = super.indexOf((String) obj);
            }
            return !(obj instanceof String) ? -1 : indexOf;
            default:
            return super.indexOf(obj);
        }
    }

    @Override
    public Iterator iterator() {
        switch (f) {
            case 1:
            return CollectionsKt.asReversed((ArrayList) g).iterator();
            default:
            return super.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object obj) {
        switch (f) {
            case 0:
            int lastIndexOf;
            if (!(obj instanceof String)) {
                lastIndexOf = -1;
            } else {
                lastIndexOf = super.lastIndexOf((String) obj);
            }
            return !(obj instanceof String) ? -1 : lastIndexOf;
            default:
            return super.lastIndexOf(obj);
        }
    }
}
