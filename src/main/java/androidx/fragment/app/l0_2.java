/*
 * Static helpers shared by many small classes: a builds the exception that an encoder throws for a
 * value it cannot write, and b turns a 1-based iterator state (1 ready, 2 not ready, 3 done,
 * 4 failed) into the 0-based index that a switch reads.
 */
package androidx.fragment.app;

public final class l0_2 {
    private l0_2() {
    }

    /** Returns, never throws, the exception for a value that has no encoder. */
    public static RuntimeException a(Object value) {
        String type = value == null ? "null" : value.getClass().getName();
        return new IllegalStateException("No encoder for " + type);
    }

    public static int b(int state) {
        return state - 1;
    }
}
