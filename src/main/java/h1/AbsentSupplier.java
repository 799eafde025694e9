/*
 * The supplier that stands where a memoizing supplier's delegate was once the value is cached: it
 * marks "already computed" by identity and must never itself be asked. kind says which sentinel
 * it is, so several can exist side by side.
 */
package h1;

import com.google.common.base.Supplier;

public final class AbsentSupplier implements Supplier {
    public final int kind;

    public AbsentSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        throw new IllegalStateException("the delegate of a memoized supplier was asked after its value was cached");
    }

    @Override
    public String toString() {
        return "<supplier that returned the cached value>";
    }
}
