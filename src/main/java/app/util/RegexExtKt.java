/*
 * Runs a regex search from a given index and wraps the matcher and input in a d_2, or returns null
 * when nothing matches.
 */
package app.util;

import j6.d_2;

import java.util.regex.Matcher;

public abstract class RegexExtKt {
    public static final d_2 matchAt(Matcher matcher, int startIndex, CharSequence input) {
        if (matcher.find(startIndex)) {
            return new d_2(matcher, input);
        }
        return null;
    }
}
