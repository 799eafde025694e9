/*
 * Adds exception to throwable's suppressed list, going through a reflected Method when the integer
 * in z5.a_2.a is below 19.
 */
package app.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableExtKt {
    public static void addSuppressed(Throwable throwable, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        // Throwable.addSuppressed throws IllegalArgumentException for self-suppression, so the
        // same object is skipped.
        if (throwable == exception) {
            return;
        }
        Integer num = z5.a_2.a;
        if (num != null && num.intValue() < 19) {
            Method method = y5.a_2.a;
            // With no Method available, the exception is dropped.
            if (method != null) {
                method.invoke(throwable, exception);
                return;
            }
            return;
        }
        throwable.addSuppressed(exception);
    }
}
