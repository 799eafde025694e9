/*
 * Keeps a process-wide set of registered views. Weak keys let a view be garbage collected without
 * calling unregister, and the synchronized wrapper lets any thread add or remove views. Iterating
 * the set still requires holding its lock.
 */
package app.ui;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTracker {
    public static final Set views;

    static {
        Set synchronizedSet = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));
        Intrinsics.checkNotNullExpressionValue(synchronizedSet, "synchronizedSet(...)");
        views = synchronizedSet;
    }

    public static void register(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        views.add(v);
    }

    public static void unregister(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        views.remove(v);
    }
}
