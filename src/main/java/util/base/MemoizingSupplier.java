/*
 * Supplier that calls its delegate once and returns the stored result on every later call.
 * Double-checked locking ensures that concurrent first callers run the delegate only once.
 */
package util.base;

import com.google.common.base.Supplier;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable {

  public transient Object lock = new Object();
  public final Supplier delegate;
  public transient volatile boolean initialized;
  // "value" does not need to be volatile; visibility piggy-backs
  // on volatile read of "initialized".
  public transient Object value;

  public MemoizingSupplier(Supplier delegate) {
    this.delegate = delegate;
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    lock = new Object();
  }

  @Override public final Object get() {
    // A 2-field variant of Double Checked Locking.
    if (!initialized) {
      synchronized (lock) {
        if (!initialized) {
          // If the delegate throws, initialized stays false and the next get tries again.
          Object t = delegate.get();
          // value is written before the volatile flag is set, so any thread that sees initialized
          // as true also sees value.
          value = t;
          initialized = true;
          return t;
        }
      }
    }
    return value;
  }

  @Override public final String toString() {
    return "Suppliers.memoize("
        + (initialized ? "<supplier that returned " + value + ">" : delegate)
        + ")";
  }
}
