/*
 * Work that loads the events waiting for one delivery context while the store is locked.
 */
package guard;

public interface CriticalSection {
    Object getEventsForSession();
}
