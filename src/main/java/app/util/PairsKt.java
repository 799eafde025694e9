/*
 * Builds an a_2 from a String and an Integer, in that order.
 */
package app.util;

import kotlin.Pair;

public abstract class PairsKt {
    public static final Pair pairWith(String lhs, Integer rhs) {
        return new Pair(lhs, rhs);
    }
}
