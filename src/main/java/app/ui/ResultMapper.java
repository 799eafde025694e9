/*
 * Function object that maps a word to the result of DictionaryLookup.lookup over the shared source
 * and cache; kind decides how the result is returned.
 */
package app.ui;

import app.bridge.OcrCache;

import java.util.HashMap;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResultMapper implements Function1 {
    public final int kind;
    public final OcrCache source;
    public final HashMap cache;

    public ResultMapper(OcrCache source, HashMap cache, int kind) {
        this.kind = kind;
        this.source = source;
        this.cache = cache;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        String word = (String) arg;
        // Kinds 0 and 1 return the lookup result unchanged. Any other kind always returns an
        // ImmutableCollection and creates a new one from null when the lookup gave anything else,
        // null included.
        switch (kind) {
            case 0:
                // The argument must be a non-null String: a non-String fails the cast above, and a
                // null fails this check.
                Intrinsics.checkNotNullParameter(word, "it");
                return DictionaryLookup.resolveState(source, cache, word);
            case 1:
                Intrinsics.checkNotNullParameter(word, "it");
                return DictionaryLookup.resolveState(source, cache, word);
            default:
                Intrinsics.checkNotNullParameter(word, "it");
                CacheEntry base = DictionaryLookup.resolveState(source, cache, word);
                ImmutableCollection immutable = base instanceof ImmutableCollection ? (ImmutableCollection) base : null;
                return immutable == null ? new ImmutableCollection(null) : immutable;
        }
    }
}
