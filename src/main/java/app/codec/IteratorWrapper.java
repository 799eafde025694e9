/*
 * Iterator that shows each element of the wrapped iterator through mapElement; removal goes to
 * the wrapped iterator.
 */
package app.codec;

import java.util.Iterator;

public abstract class IteratorWrapper implements Iterator {
    public final Iterator wrapped;

    public IteratorWrapper(Iterator wrapped, int index) {
        this.wrapped = wrapped;
    }

    public abstract Object mapElement(Object element);

    @Override
    public final boolean hasNext() {
        return wrapped.hasNext();
    }

    @Override
    public final Object next() {
        return mapElement(wrapped.next());
    }

    @Override
    public final void remove() {
        wrapped.remove();
    }
}
