/*
 * Holds the fixed, ascending list of eight duration choices from 10 to 120.
 */
package app.ui;

import java.util.List;

public abstract class DurationOptions {
    public static final List<Integer> durationOptions;

    static {
        durationOptions = s5.k_2.d(new Integer[]{10, 15, 20, 30, 45, 60, 90, 120});
    }
}
