/*
 * Parses and compares strict three-part numeric version strings.
 */
package app.ui;

import java.util.List;
import java.util.regex.Matcher;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class VersionUtil {
    /**
     * Exactly three dot-separated groups of 1 to 6 digits, so each part fits an int and parseInt
     * cannot overflow.
     */
    public static final Regex VERSION_PATTERN = new Regex("^(\\d{1,6})\\.(\\d{1,6})\\.(\\d{1,6})$");

    public static int compareVersions(String a, String b) {
        int[] pa = parseVersion(a);
        int[] pb = parseVersion(b);
        int i = 0;
        if (pa != null && pb != null) {
            for (int index = 0; index < 3; index++) {
                int x = pa[index];
                int y = pb[index];
                // The first differing part decides, numerically: 1.2.3 against 1.10.0 is settled
                // by 2 versus 10.
                if (x != y) {
                    return Intrinsics.compare(x, y);
                }
            }
            return 0;
        }
        // If either side fails to parse, a parsed version ranks above an unparsed one and two
        // unparsed ones are equal: ("1.2.3", "x") gives 1.
        return (pa == null ? 0 : 1) - (pb != null ? 1 : i);
    }

    public static String baseVersion(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        String exerciseLabel = StringsKt.trim(s).toString();
        // The trimmed string is split on '-' and '+', and the first piece is returned.
        List tokens = StringsKt.split(exerciseLabel, new char[]{'-', '+'}, false, 0);
        return (String) tokens.get(0);
    }

    public static int[] parseVersion(String s) {
        int[] parts = null;
        if (s != null) {
            // Input is trimmed first, so " 1.2.3 " parses to [1, 2, 3], while "1.2" or "1.2.3-rc"
            // give null.
            String trimmed = StringsKt.trim(s).toString();
            if (trimmed != null) {
                Matcher matcher = VERSION_PATTERN.toPattern().matcher(trimmed);
                MatchResult rawMatch;
                if (!matcher.matches()) {
                    rawMatch = null;
                } else {
                    rawMatch = VERSION_PATTERN.matchEntire(trimmed);
                }
                if (rawMatch != null) {
                    parts = new int[3];
                    for (int i = 0; i < 3; i++) {
                        List groups = rawMatch.getGroupValues();
                        parts[i] = Integer.parseInt(
                                (String) ((List) groups).get(i + 1));
                    }
                }
            }
        }
        return parts;
    }

    public static boolean isVersion(String s) {
        return parseVersion(s) != null;
    }
}
