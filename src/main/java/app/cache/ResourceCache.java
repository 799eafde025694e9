/*
 * Process-wide cache of the resources (model files, dictionaries) opened for recognition, keyed by
 * path; it is emptied together with ModelCatalog when the session is released.
 */
package app.cache;

import java.util.concurrent.ConcurrentHashMap;

public final class ResourceCache {
    public static final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    private ResourceCache() {
    }
}
