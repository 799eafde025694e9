/*
 * Holds the fixed, ascending list of eight duration choices from 10 to 120.
 */
package app.ui;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class DurationOptions {
    public static final List<Integer> durationOptions;

    static {
        durationOptions = CollectionsKt.listOf(new Integer[]{10, 15, 20, 30, 45, 60, 90, 120});
    }
}
