/*
 * Clamps a number into an inclusive minimum-to-maximum range for double, float, int and long, and
 * builds an f for a half-open int range. Each coerceIn rejects an inverted range with
 * IllegalArgumentException before comparing. Otherwise the value comes back unchanged when inside
 * the range, or replaced by the bound it crossed.
 */
package app.util;

import kotlin.ranges.IntRange;

public abstract class RangeCoercionKt {
    public static double coerceIn(double value, double minimumValue, double maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        // A NaN value fails both comparisons and is returned as is; coerceIn(7.5, 0, 5) gives 5.0,
        // coerceIn(-1.0, 0, 5) gives 0.0.
        return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
    }

    public static float coerceIn(float value, float minimumValue, float maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
    }

    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
    }

    public static long coerceIn(long value, long minimumValue, long maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
    }

    public static IntRange until(int start, int end) {
        // end - 1 would overflow when end is Integer.MIN_VALUE, so the static f.i is returned
        // instead; until(2, 5) builds f(2, 4, 1).
        return end <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(start, end - 1);
    }
}
