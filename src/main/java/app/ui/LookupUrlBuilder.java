/*
 * Builds the lookup request path for a word and adds the src list only when it passes the pattern
 * check.
 */
package app.ui;

import java.util.regex.Pattern;
import kotlin.text.Regex;

/** Turns a lookup term plus source into the right backend lookup path, omitting src when it fails validation. */
public abstract class LookupUrlBuilder {

    /** One CJK ideograph or a 々/〆 mark. */
    public static final Regex cjkPattern = new Regex("[\\u3005\\u3006\\u3400-\\u4DBF\\u4E00-\\u9FFF\\uF900-\\uFAFF]");

    public static final String buildLookupUrl(String word, String src) {
        String base = "/api/v1/lookup?q=" + ReplyUtils.encode(word) + "&view=1&full=1";
        // src must be 1 to 12 comma-separated names, each 2 to 24 lowercase letters or
        // underscores. "jmdict,kanji_db" passes, while "JMdict" or "a" fails, and then the src
        // parameter is left out.
        Pattern src2 = Pattern.compile("^[a-z_]{2,24}(,[a-z_]{2,24}){0,11}$");
        return base + (src2.matcher(src).matches() ? "&src=" + ReplyUtils.encode(src) : "");
    }
}
