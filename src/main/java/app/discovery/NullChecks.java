/*
 * Holds a shared static context and flag, and throws NullPointerException with a caller-given
 * message when an object is null.
 */
package app.discovery;

import android.content.Context;

public abstract class NullChecks {
    public static Context appContext;
    public static Boolean enabled;

    public static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }
}
