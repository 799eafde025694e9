/*
 * A set of provided values built later: until values is built, the providers that arrive wait in
 * pendingProviders.
 */
package app.components;

import java.util.HashSet;
import java.util.Set;

public final class DeferredSet {
    public Set values;
    public final Set pendingProviders = new HashSet();
}
