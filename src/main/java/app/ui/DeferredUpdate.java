/*
 * Runs one of two deferred updates chosen by variant. In variant 0, a batch of grammar results is
 * merged into a GrammarChecker. In variant 1, a rendering call is forwarded with the values
 * captured at construction. The same five fields hold different objects per variant, as set by the
 * two constructors.
 */
package app.ui;

import android.util.Pair;
import java.util.ArrayList;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Several runnables share this class; variant picks the body that runs.
public final class DeferredUpdate implements Runnable {
    public final int variant;
    /**
     * In variant 1 this holds the renderer, fresh holds the slot pair, lines holds the block,
     * nonce holds the contribution and count holds the rendered value.
     */
    public final Object cache;
    public final int count;
    public final Object fresh;
    public final Object lines;
    public final Object nonce;

    public DeferredUpdate(Map cache, GrammarChecker owner, ArrayList jobs, int index, Integer nonce) {
        this.variant = 0;
        this.cache = cache;
        this.fresh = owner;
        this.lines = jobs;
        this.count = index;
        this.nonce = nonce;
    }

    public DeferredUpdate(v0.q0_2 owner, android.util.Pair slot, c1.t_2 block, c1.y_2 contrib, int rendered) {
        this.variant = 1;
        this.cache = owner;
        this.fresh = slot;
        this.lines = block;
        this.nonce = contrib;
        this.count = rendered;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                Map cache = (Map) this.cache;
                GrammarChecker grammarChecker = (GrammarChecker) this.fresh;
                ArrayList jobs = (ArrayList) this.lines;
                int count = this.count;
                Integer nonce = (Integer) this.nonce;
                // A null map means no results: the entries that s5 helpers select from jobs by
                // count are removed from checked, and the method then returns without merging.
                if (cache == null) {
                    grammarChecker.checked.removeAll(CollectionsKt.toSet(CollectionsKt.flatten(CollectionsKt.drop(jobs, count))));
                }
                // Results are kept only while nonce still equals lastSettingsHash, so results
                // computed under older settings are dropped silently; the callback hears only of a
                // non-empty batch, via its keys.
                if (cache != null && Intrinsics.areEqual(nonce, grammarChecker.lastSettingsHash)) {
                    grammarChecker.cache.putAll(cache);
                    if (!cache.isEmpty()) {
                        grammarChecker.callback.invoke(cache.keySet());
                        return;
                    }
                    return;
                }
                return;
            default:
                v0.q0_2 renderer = (v0.q0_2) this.cache;
                android.util.Pair slot = (android.util.Pair) this.fresh;
                c1.t_2 block = (c1.t_2) this.lines;
                c1.y_2 contrib = (c1.y_2) this.nonce;
                int rendered = this.count;
                // The pair is split into its Integer and c1.c0_2 halves, and all five values are
                // handed on together.
                renderer.b.h.A((Integer) slot.first, (c1.c0_2) slot.second, block, contrib, rendered);
                return;
        }
    }
}
