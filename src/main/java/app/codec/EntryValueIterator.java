/*
 * Iterator adapter whose mapElement turns each Map.Entry from the source into its value; index goes
 * unchanged to IteratorWrapper.
 */
package app.codec;

import java.util.Iterator;
import java.util.Map;

/**
 * An iterator that transforms a source iterator of map entries into the values of those entries.
 */
public final class EntryValueIterator extends IteratorWrapper {
  @Override
  public Object mapElement(Object entry) {
    // An item that is not a Map.Entry throws ClassCastException.
    return ((Map.Entry) entry).getValue();
  }

  public EntryValueIterator(Iterator source, int index) {
    super(source, index);
  }
}
