/*
 * Offers a fixed list of update modes and picks one by scanning the list in order.
 */
package app.ui;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

/** Режимы обновления; pickMode выбирает manual при z, иначе community. */
public final class UpdateChannels {
    public static final List modes = CollectionsKt.listOf(new String[]{"manual", "community", "auto"});

    public static String pickMode(boolean z) {
        List list = modes;
        Iterator it = list.iterator();
        Object obj = null;
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                String str = (String) next;
                // For "manual" the flag decides; every other entry matches only if it is
                // "community". So z true gives "manual", z false gives "community", and "auto" is
                // never returned.
                if (Intrinsics.areEqual(str, "manual") ? z : Intrinsics.areEqual(str, "community")) {
                    obj = next;
                    break;
                }
            } else {
                break;
            }
        }
        return (String) obj;
    }
}
