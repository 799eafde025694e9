/*
 * Holds the manifest URLs to try and their host names, both built once when the class loads, plus
 * an empty-set fallback value.
 */
package app.ui;

import java.util.List;

import app.collections.ArrayCollections;
import app.collections.EmptySets;

public abstract class ReleaseSources {
    public static final List allowedHosts;
    public static final List manifestUrls;
    public static final EmptySets fallbackValue = EmptySets.EMPTY;

    static {
        List listOf = ArrayCollections.listOf(new String[]{"https://updates.example/downloads/android-web/manifest.json", "https://mirror.example/android-web/manifest.json"});
        manifestUrls = listOf;
        // Lists the same two hosts as the manifest URLs, in the same order.
        List listOf2 = ArrayCollections.listOf(new String[]{"updates.example", "mirror.example"});
        allowedHosts = listOf2;
    }
}
