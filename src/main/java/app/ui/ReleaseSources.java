/*
 * Holds the manifest URLs to try and their host names, both built once when the class loads, plus
 * an empty-set fallback value.
 */
package app.ui;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

public abstract class ReleaseSources {
    public static final List allowedHosts;
    public static final List manifestUrls;
    public static final EmptySet fallbackValue = EmptySet.INSTANCE;
    /** The hosts that update URLs may use over plain http: the fallback, none. */
    public static final Set httpHosts = fallbackValue;

    static {
        List listOf = CollectionsKt.listOf(new String[]{"https://updates.example/downloads/android-web/manifest.json", "https://mirror.example/android-web/manifest.json"});
        manifestUrls = listOf;
        // Lists the same two hosts as the manifest URLs, in the same order.
        List listOf2 = CollectionsKt.listOf(new String[]{"updates.example", "mirror.example"});
        allowedHosts = listOf2;
    }
}
