/*
 * One step of work on the event store: given an input (a database, a cursor), returns a result.
 */
package eventstore;

public interface StoreFunction {
    Object apply(Object input);
}
