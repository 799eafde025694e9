/*
 * Starts the text form of a small value: prefix, first number, separator, second number, suffix;
 * the caller appends the rest.
 */
package s0;

public final class h_2 {
    private h_2() {
    }

    public static StringBuilder a(int first, int second, String prefix, String separator, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }
}
