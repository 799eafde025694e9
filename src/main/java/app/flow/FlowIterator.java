/*
 * Walks a view tree depth first: each view comes before its own children, and a group's children
 * come in drawing order. The walk starts from the children that the given function hands out.
 */
package app.flow;

import android.view.View;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function0;

public final class FlowIterator implements Iterator<View> {
    /** The child iterators still being walked, the deepest on top. */
    public final ArrayDeque<Iterator<View>> stack = new ArrayDeque<>();

    @SuppressWarnings("unchecked")
    public FlowIterator(Function0 roots) {
        this.stack.push((Iterator<View>) roots.invoke());
    }

    @Override
    public final boolean hasNext() {
        while (!this.stack.isEmpty() && !this.stack.peek().hasNext()) {
            this.stack.pop();
        }
        return !this.stack.isEmpty();
    }

    @Override
    public final View next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        View view = this.stack.peek().next();
        this.stack.push(TruncateFunction.childrenOf(view));
        return view;
    }
}
