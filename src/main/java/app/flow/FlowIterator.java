/*
 * Walks a view tree depth first, each view before its descendants: it starts from the iterator
 * over a group's children and steps into every child that is itself a view group.
 */
package app.flow;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FlowIterator implements Iterator<View> {
    private final ArrayDeque<Iterator<View>> stack = new ArrayDeque<>();

    public FlowIterator(Iterator<View> rootIterator) {
        this.stack.push(rootIterator);
    }

    @Override
    public boolean hasNext() {
        while (!this.stack.isEmpty()) {
            if (this.stack.peek().hasNext()) {
                return true;
            }
            this.stack.pop();
        }
        return false;
    }

    @Override
    public View next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        View view = this.stack.peek().next();
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            this.stack.push(new TruncateFunction(0, (ViewGroup) view));
        }
        return view;
    }
}
