/*
 * Provider of nothing; PLACEHOLDER stands in a DeferredProvider until the real provider arrives.
 */
package app.components;

public final class EmptyProvider {
    public static final EmptyProvider PLACEHOLDER = new EmptyProvider();

    public Object get() {
        return null;
    }
}
