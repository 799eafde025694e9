/*
 * Supplier that runs its delegate once and then replaces it with the shared ABSENT_DELEGATE
 * sentinel. That identity check, not a separate flag, tells later calls to return cachedValue.
 */
package util.base;

import com.google.common.base.Supplier;

import h1.AbsentSupplier;

public final class LazySupplier implements Supplier {
  public static final AbsentSupplier
      ABSENT_DELEGATE = new AbsentSupplier(1);
  public final Object lock = new Object();

  // The field must be volatile so that double-checked locking will work correctly.
  public volatile Supplier delegate;

  // "cachedValue" does not need to be volatile; visibility piggy-backs
  // on volatile read of "delegate".
  public Object cachedValue;

  public LazySupplier(Supplier delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    // A 2-field variant of Double Checked Locking.
    if (delegate != ABSENT_DELEGATE) {
      synchronized (lock) {
        if (delegate != ABSENT_DELEGATE) {
          Object t = delegate.get();
          this.cachedValue = t;
          // The delegate is replaced only after cachedValue is set.
          delegate = ABSENT_DELEGATE;
          return t;
        }
      }
    }
    return cachedValue;
  }

  @Override
  public final String toString() {
    // delegate is read once into a local, so the sentinel test and the printed value come from the
    // same read.
    Object value = delegate;
    return "Suppliers.memoize("
        + (value == ABSENT_DELEGATE ? "<supplier that returned " + cachedValue + ">" : value)
        + ")";
  }
}
