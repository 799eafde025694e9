/*
 * Work that must run while holding the store's lock, returning its result.
 */
package app.sync;

public interface CriticalTask {
    Object execute();
}
