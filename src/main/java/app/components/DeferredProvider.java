/*
 * A provider that arrives later: delegate is EmptyProvider.PLACEHOLDER until it is set, and
 * pendingHandler waits for it until then.
 */
package app.components;

public final class DeferredProvider {
    public Object delegate = EmptyProvider.PLACEHOLDER;
    public Object pendingHandler;
}
