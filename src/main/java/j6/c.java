/*
 * Exposes a read-only list in one of two forms chosen by f. Kind 0 reads the capture groups of the
 * d_2 held in g, and kind 1 reads an ArrayList held in g. b() gives the size and get() the
 * element, and the list operations inherited from s5.d_2 build on them. Kind 1 uses w_2 for its
 * iterators.
 */
package j6;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import s5.w_2;

public final class c extends s5.d_2 {
    public final int f;
    public final Object g;

    @Override
    public ListIterator listIterator() {
        switch (f) {
            case 1:
            return new w_2(this, 0);
            default:
            return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int i) {
        switch (f) {
            case 1:
            return new w_2(this, i);
            default:
            return super.listIterator(i);
        }
    }

    public c(int kind, Object source) {
        super(0);
        this.f = kind;
        this.g = source;
    }

    @Override
    public final int b() {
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
            return ((ArrayList) g).get(s5.j_2.l(index, this));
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
            return new w_2(this, 0);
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
