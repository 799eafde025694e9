/*
 * Stand-in for the Play-services argument checks (v3.s): e(value, message) refuses null.
 */
package v3;

public final class s {
    private s() {
    }

    public static Object e(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
