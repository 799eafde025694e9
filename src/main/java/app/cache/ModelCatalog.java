/*
 * Process-wide catalogue of the recognition models loaded so far, keyed by model name; it is
 * emptied whenever the recognition session is released, so the next session loads afresh.
 */
package app.cache;

import java.util.concurrent.ConcurrentHashMap;

public final class ModelCatalog {
    public static final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    private ModelCatalog() {
    }
}
