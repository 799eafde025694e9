/*
 * Comparator built from a two-argument compare function (kind 1), such as version-string
 * comparison, which returns a negative, zero or positive number.
 */
package a1;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class d0_2 implements Comparator {
    public final int kind;
    public final Function2 compareFunction;

    public d0_2(int kind, Function2 compareFunction) {
        this.kind = kind;
        this.compareFunction = compareFunction;
    }

    @Override
    public int compare(Object a, Object b) {
        return ((Number) compareFunction.invoke(a, b)).intValue();
    }
}
