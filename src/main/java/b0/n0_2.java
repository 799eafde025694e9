/*
 * Iterator over a list by index, for callers that walk a fixed list (such as an enum's entries)
 * without a for-each loop. The kind says what is iterated and is only recorded.
 */
package b0;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class n0_2 implements Iterator {
    public final int kind;
    public final List source;
    private int index;

    public n0_2(int kind, List source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        return index < source.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return source.get(index++);
    }
}
