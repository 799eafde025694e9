/*
 * Provider of the executor that the component graph runs its background work on: a new
 * single-thread executor each time it is asked, so callers memoize it.
 */
package app.components;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public enum DefaultProvider {
    INSTANCE;

    public Executor get() {
        return Executors.newSingleThreadExecutor();
    }
}
