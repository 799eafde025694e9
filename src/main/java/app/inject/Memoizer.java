/*
 * Wraps a dependency so it is made once: the first get asks the wrapped provider (or takes the
 * object itself when it is not a provider) and every later get returns the same value.
 */
package app.inject;

import app.components.DefaultProvider;

public final class Memoizer implements InstanceProvider {
    private final Object source;
    private volatile boolean made;
    private Object value;

    private Memoizer(Object source) {
        this.source = source;
    }

    public static Memoizer memoize(Object source) {
        return source instanceof Memoizer ? (Memoizer) source : new Memoizer(source);
    }

    @Override
    public Object get() {
        if (!made) {
            synchronized (this) {
                if (!made) {
                    if (source instanceof InstanceProvider) {
                        value = ((InstanceProvider) source).get();
                    } else if (source instanceof ValueSupplier) {
                        value = ((ValueSupplier) source).get();
                    } else if (source instanceof DefaultProvider) {
                        value = ((DefaultProvider) source).get();
                    } else {
                        value = source;
                    }
                    made = true;
                }
            }
        }
        return value;
    }
}
