/*
 * Holds the outcome of a lookup: two required maps, exact for hits and group for the fallback,
 * plus an ok flag.
 */
package app.ui;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResult {
    public final Map exact;
    public final Map group;
    public final boolean ok;

    public SearchResult(Map hits, Map fallback, boolean ok) {
        Intrinsics.checkNotNullParameter(hits, "hits");
        Intrinsics.checkNotNullParameter(fallback, "fallback");
        this.exact = hits;
        this.group = fallback;
        this.ok = ok;
    }
}
