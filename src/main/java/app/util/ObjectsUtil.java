/*
 * Argument checks and null-safe equality shared by the background-task and recognition code.
 */
package app.util;

/**
 * Static argument checks that throw on a null reference or on a null or empty string, returning
 * the argument so a check can sit inside an assignment, plus equality that treats two nulls as
 * equal.
 */
public final class ObjectsUtil {
    private ObjectsUtil() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String checkNotEmpty(String string, Object errorMessage) {
        if (string == null || string.isEmpty()) {
            // String.valueOf turns a null errorMessage into the text "null" instead of failing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
