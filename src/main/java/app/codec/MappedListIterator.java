/*
 * Read-only ListIterator over an AbstractList that passes each element returned by previous
 * through an ElementMapper taken from the list's h field. Index and direction queries go straight
 * to the wrapped iterator, and add and set are refused.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.t7;
import java.util.AbstractList;
import java.util.ListIterator;

public final class MappedListIterator extends IteratorWrapper implements ListIterator {
   /**
    * Zero reads the mapper through s7, any other value through t7; the list must be of the
    * matching type or the cast fails.
    */
   public final int registryType;
   public final AbstractList source;

   public MappedListIterator(AbstractList list, ListIterator iterator, int type) {
      super(iterator, 0);
      registryType = type;
      source = list;
   }

   @Override
   public final void add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Object mapElement(Object element) {
      int type = registryType;
      if (type != 0) {
         return ((ElementMapper) ((t7) source).h).map(element);
      } else {
         return ((ElementMapper) ((s7) source).h).map(element);
      }
   }

   /**
    * Mapping changes values, not positions, so index and direction queries are delegated
    * unchanged.
    */
   @Override
   public final boolean hasPrevious() {
      return ((ListIterator) wrapped).hasPrevious();
   }

   @Override
   public final int nextIndex() {
      return ((ListIterator) wrapped).nextIndex();
   }

   @Override
   public final Object previous() {
      return mapElement(((ListIterator) wrapped).previous());
   }

   @Override
   public final int previousIndex() {
      return ((ListIterator) wrapped).previousIndex();
   }

   @Override
   public final void set(Object element) {
      throw new UnsupportedOperationException();
   }
}
