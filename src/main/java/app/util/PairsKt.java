/*
 * Builds an a_2 from a String and an Integer, in that order.
 */
package app.util;

import r5.a_2;

public abstract class PairsKt {
    public static final a_2 pairWith(String lhs, Integer rhs) {
        return new a_2(lhs, rhs);
    }
}
