/*
 * The dependencies one recognition component is built from, kept together: the context holder,
 * the application executor, the background script, the shared cache and the thread pool.
 */
package app.bridge;

public final class CompositeProvider {
    public final Object context;
    public final Object applicationExecutor;
    public final Object script;
    public final Object cache;
    public final Object threadPool;
    public final Object scheduler;

    public CompositeProvider(Object context, Object applicationExecutor, Object script, Object cache,
            Object threadPool, Object scheduler) {
        this.context = context;
        this.applicationExecutor = applicationExecutor;
        this.script = script;
        this.cache = cache;
        this.threadPool = threadPool;
        this.scheduler = scheduler;
    }
}
