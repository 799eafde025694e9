/*
 * Read-only collection over a caller-supplied array, exposing positions 0 to count minus 1 with
 * offset 0.
 */
package app.codec;

import com.google.common.base.Preconditions;
import java.util.Objects;

/**
 * Immutable view over the first {@code count} elements of an array.
 */
public final class ImmutableObjectArray extends ImmutableCollection {
  public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(0, new Object[0]);

  public transient final Object[] elements;
  public transient final int count;

  /**
   * The array is kept, not copied, so later writes to it show through; count is not checked
   * against its length.
   */
  public ImmutableObjectArray(int count, Object[] elements) {
    this.elements = elements;
    this.count = count;
  }

  @Override
  public int copyInto(Object[] dst) {
    Object[] array = elements;
    int length = count;
    // dst needs room for count elements from index 0, else arraycopy throws; count is returned.
    System.arraycopy(array, 0, dst, 0, length);
    return length;
  }

  @Override
  public int length() {
    return count;
  }

  @Override
  public int offset() {
    return 0;
  }

  @Override
  public Object[] internalArray() {
    return elements;
  }

  @Override
  public Object get(int pos) {
    // pos is checked against count rather than the array length; a null slot throws
    // NullPointerException.
    Preconditions.checkElementIndex(pos, count);
    return Objects.requireNonNull(elements[pos]);
  }

  @Override
  public int size() {
    return count;
  }
}
