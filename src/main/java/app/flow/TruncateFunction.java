/*
 * Small captured functions told apart by kind. Kind 0 gives an iterator over the direct children
 * of the captured view, in drawing order; a view that is not a group has none.
 */
package app.flow;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

public final class TruncateFunction implements Function0 {
    public final int kind;
    public final Object target;

    public TruncateFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return childrenOf((View) this.target);
    }

    /** The direct children of view, or an empty iterator when it is not a group. */
    public static Iterator<View> childrenOf(View view) {
        if (!(view instanceof ViewGroup)) {
            return Collections.<View>emptyList().iterator();
        }
        ViewGroup group = (ViewGroup) view;
        ArrayList<View> children = new ArrayList<>(group.getChildCount());
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        return children.iterator();
    }
}
