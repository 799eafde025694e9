/*
 * Reverses zigzag encoding for int and long: 0→0, 1→-1, 2→1, 3→-2.
 */
package app.util;

public abstract class ZigZagKt {
    public static int decodeZigZag(int value) {
        return -(value & 1) ^ (value >>> 1);
    }

    public static long decodeZigZag(long value) {
        return -(value & 1) ^ (value >>> 1);
    }
}
