/*
 * Base of the read-only collections backed by an array: internalArray is the array, offset and
 * length the part in use, and copyInto copies that part out and returns its length.
 */
package app.codec;

import java.util.AbstractList;

public abstract class ImmutableCollection extends AbstractList {
    public abstract int copyInto(Object[] dst);

    public abstract int length();

    public abstract int offset();

    public abstract Object[] internalArray();
}
