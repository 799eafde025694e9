/*
 * Supplies the value of one dependency when asked.
 */
package app.inject;

public interface ValueSupplier {
    Object get();
}
