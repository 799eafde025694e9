/*
 * Static helpers that turn milliseconds into a clock-style string and minute counts into localised
 * hour and minute text.
 */
package app.ui;

import fun.garvevia.app.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public abstract class TimeFormat {
    /**
     * Preset minute values 1, 2, 3, 5 and 10.
     */
    public static final List presets = CollectionsKt.listOf(new Integer[]{1, 2, 3, 5, 10});

    public static final String formatDuration(long millis) {
        long hour = 3600;
        // rounds up to whole seconds
        long roundedUp = millis + 999;
        // 61001 ms becomes 62000 / 1000 = 62 s, which formats as "1:02".
        long seconds = roundedUp / 1000;
        long hours = seconds / hour;
        long rest = seconds % hour;
        long minute = (long) 60;
        long minutes = rest / minute;
        // seconds % 60 equals rest % 60 because 3600 is a multiple of 60.
        long secs = seconds % minute;
        // Under an hour gives m:ss; otherwise h:mm:ss, so 3723000 ms gives "1:02:03".
        if (hours <= 0) {
            return String.format(Locale.ROOT, "%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(secs)}, 2));
        }
        return String.format(Locale.ROOT, "%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(secs)}, 3));
    }

    public static final String formatMinutes(int i) {
        int hours = i / 60;
        int minutes = i % 60;
        String string = hours > 0 ? LocaleResources.getFormattedString(R.string.stc_1_s_ch, hours) : null;
        // A whole number of hours uses only the hour part, so 120 gives just the hours string; 90
        // joins the hour and minute parts with a space.
        if (minutes <= 0 && hours != 0) {
            return CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{string, null}), " ", "", "", -1, "...", null);
        }
        // Under an hour, or exactly 0, the hour part is null and only the minute text is built, so
        // 45 gives the minutes string.
        return CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{string, LocaleResources.getFormattedString(R.string.stc_1_s_min, minutes)}), " ", "", "", -1, "...", null);
    }
}
