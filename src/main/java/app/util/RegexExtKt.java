/*
 * Runs a regex search from a given index and wraps the matcher and input in a d_2, or returns null
 * when nothing matches.
 */
package app.util;

import java.util.regex.Matcher;
import kotlin.text.MatchResult;

public abstract class RegexExtKt {
    public static final MatchResult matchAt(Matcher matcher, int startIndex, CharSequence input) {
        if (matcher.find(startIndex)) {
            return new MatchResult(matcher, input);
        }
        return null;
    }
}
