/*
 * Unwraps a result object: a b_2 has its throwable f thrown, and anything else passes with no
 * effect.
 */
package app.util;

import kotlin.Result;

public abstract class ResultKt {
    public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            throw rethrow(((Result.Failure) result).exception);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static final <T extends Throwable> T rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
