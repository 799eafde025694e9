/*
 * The player code's assertion: checkState throws IllegalStateException when what the code relies
 * on does not hold.
 */
package app.media.util;

public final class Checks {
    private Checks() {
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
