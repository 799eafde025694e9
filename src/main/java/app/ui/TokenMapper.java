/*
 * The replacements LogSanitizer applies to what a report may carry. Kind 0 masks a file name but
 * keeps its extension, and keeps the app's own well-known file names. Kind 1 masks a long encoded
 * run unless it is one known word. Kind 2 masks, in one space-separated token, every longer word
 * that is not a common error word, keeping source locations such as "app/main.js:12:5".
 */
package app.ui;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class TokenMapper implements Function1 {
    private static final Pattern WORD = Pattern.compile("[A-Za-z]{4,}");
    private static final Pattern SOURCE_FILE = Pattern.compile("^[A-Za-z0-9_./-]*\\.(?:js|css|html|kt|java)(?::\\d+)*[,.;:)]*$");

    public final int kind;

    public TokenMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                String name = ((MatchResult) value).getValue();
                if (LogSanitizer.ignoredFileNames.contains(name.toLowerCase(Locale.ROOT))) {
                    return name;
                }
                int dot = name.lastIndexOf('.');
                return "\u2026" + name.substring(dot);
            }
            case 1: {
                String run = ((MatchResult) value).getValue();
                if (run.chars().allMatch(Character::isLetter) && LogSanitizer.noiseWords.contains(run.toLowerCase(Locale.ROOT))) {
                    return run;
                }
                return "\u2026";
            }
            default: {
                String token = (String) value;
                if (SOURCE_FILE.matcher(token).matches()) {
                    return token;
                }
                Matcher m = WORD.matcher(token);
                StringBuffer sb = new StringBuffer();
                while (m.find()) {
                    String word = m.group();
                    m.appendReplacement(sb, LogSanitizer.noiseWords.contains(word.toLowerCase(Locale.ROOT))
                            ? Matcher.quoteReplacement(word) : "\u2026");
                }
                m.appendTail(sb);
                return sb.toString();
            }
        }
    }
}
