/*
 * Unwraps a result object: a b_2 has its throwable f thrown, and anything else passes with no
 * effect.
 */
package app.util;

import r5.b_2;

public abstract class ResultKt {
    public static final void throwOnFailure(Object result) {
        if (result instanceof b_2) {
            throw rethrow(((b_2) result).f);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static final <T extends Throwable> T rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
