/*
 * Lazily supplies one dependency to whatever needs it; the value is made on first use.
 */
package app.bridge;

public interface DependencyProvider {
    Object get();
}
