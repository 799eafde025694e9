/*
 * Supplies a value, such as the application context a database helper is opened with.
 */
package app.provider;

public interface Supplier {
    Object get();
}
