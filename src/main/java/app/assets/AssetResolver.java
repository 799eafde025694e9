/*
 * Views waiting for a downloaded font, each held weakly together with the padding to re-centre it
 * by once the font arrives. entries and pending name the same list; remove drops a view's earlier
 * entry so each view waits only once.
 */
package app.assets;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;

public final class AssetResolver {
    public final int kind;
    public final ArrayList entries = new ArrayList();
    public final ArrayList pending = entries;

    public AssetResolver(int kind) {
        this.kind = kind;
    }

    public void remove(Object view) {
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Object entry = it.next();
            Object ref = entry instanceof Pair ? ((Pair) entry).getFirst() : null;
            Object held = ref instanceof Reference ? ((Reference) ref).get() : null;
            if (held == null || held == view) {
                it.remove();
            }
        }
    }
}
