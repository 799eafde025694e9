/*
 * Walks the direct children of a view group in order (kind 0), as the iterator a tree walk
 * descends with. remove() takes the child last returned out of the group.
 */
package app.flow;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class TruncateFunction implements Iterator<View> {
    public final int kind;
    public final ViewGroup group;
    private int index;

    public TruncateFunction(int kind, ViewGroup group) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.group.getChildCount();
    }

    @Override
    public View next() {
        View child = this.group.getChildAt(this.index++);
        if (child == null) {
            throw new NoSuchElementException();
        }
        return child;
    }

    @Override
    public void remove() {
        this.group.removeViewAt(--this.index);
    }
}
