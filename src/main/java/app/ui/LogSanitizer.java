/*
 * Turns free-form log or error text into a short summary, and cleans strings for use as
 * identifiers or header values. summarize runs the input through a fixed sequence of regex
 * replacements held in the static patterns. These mask URLs, e-mail addresses, tokens, user paths,
 * file names, long encoded runs and long numbers; the method then turns every remaining unusual
 * character into an ellipsis and compacts the text. The patterns and the noiseWords set are built
 * once during static initialization and never change afterwards. toIdentifier and sanitizeHeader
 * are independent character filters that share only the helper utilities with summarize.
 */
package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class LogSanitizer {
    /**
     * Matches a listed scheme followed by everything up to whitespace, a quote or an angle
     * bracket, ignoring case.
     */
    public static final Regex dataUriPattern = new Regex("(?i)\\b(?:blob|data|javascript|intent|market|about|mailto|tel):[^\\s'\"<>]*");
    public static final Regex httpUrlPattern = new Regex("(?i)\\b(?:https?|content|file|chrome-extension|moz-extension|android-app|wss?|ftp)://[^\\s'\"<>()\\[\\]{}]*");
    public static final Regex emailPattern = new Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    public static final Regex nmnTokenPattern = new Regex("nmn_[A-Za-z0-9_-]{6,}");
    public static final Regex bearerTokenPattern = new Regex("(?i)\\bbearer\\s+\\S+");
    /**
     * Starts at any "eyJ" and takes dot-separated runs of base64url characters, so a three-part
     * token is matched as one span.
     */
    public static final Regex jwtPattern = new Regex("eyJ[A-Za-z0-9_-]*(?:\\.[A-Za-z0-9_-]*)*");
    /**
     * Any run of 16 or more base64 or base64url characters.
     */
    public static final Regex base64LikePattern = new Regex("[A-Za-z0-9+/=_-]{16,}");
    public static final Regex windowsUserPathPattern = new Regex("(?i)[A-Z]:\\\\Users\\\\[^\\\\\\s]+");
    public static final Regex linuxHomePathPattern = new Regex("/home/[^/\\s]+");
    public static final Regex storagePathPattern = new Regex("(?i)/(?:storage|sdcard|mnt|data/user|data/data|data/media)(?:/[^\\s'\"]*)?");
    public static final Regex androidUserPathPattern = new Regex("/u/[^/\\s?#'\"]+");
    /**
     * Group 1 holds the path before the first ? or #; for "/a/b?x=1#y" the match covers the whole
     * string and group 1 is "/a/b".
     */
    public static final Regex pathWithQueryPattern = new Regex("(/[^\\s?#'\"]*)[?#][^\\s'\"]*");
    public static final Set ignoredFileNames = SetsKt.setOf(new String[]{"bundle.json", "manifest.json", "state.json", "version.json", "index.html"});
    public static final Regex filePattern = new Regex("(?i)[^\\s/\\\\:'\"]+\\.(?:epub|txt|cbz|cbr|zip|rar|7z|mkv|mp4|avi|webm|apkg|srt|ass|vtt|jpg|jpeg|png|webp|gif|bmp|json|pdf|mp3|m4a|ogg|flac|wav|docx?|html?)\\b");
    /**
     * Five or more digits in a row: "12345" matches, "1234" does not.
     */
    public static final Regex longDigitsPattern = new Regex("\\d{5,}");
    /**
     * Anchored at both ends, so a whole token must match, such as "app/main.js:12:5)".
     */
    public static final Regex sourceFilePattern = new Regex("^[A-Za-z0-9_./-]*\\.(?:js|css|html|kt|java)(?::\\d+)*[,.;:)]*$");
    public static final Regex wordPattern = new Regex("[A-Za-z]{4,}");
    public static final Set noiseWords;

    static {
        // The list is trimmed first, so the split below yields no empty first or last word.
        String words = StringsKt.trim("\n    attempt invoke virtual method interface null object reference cannot read write properties property\n    undefined reading setting function defined unexpected token identifier input invalid valid failed failure\n    execute load loaded loading resource error errors type syntax range reference maximum call stack size\n    exceeded index bounds length array string number value values illegal state argument arguments exception\n    timeout timed permission denied network fetch script module import export missing after before expected\n    unterminated regular expression literal assignment left hand side constructor class declared already been\n    uncaught promise rejection found such file files directory closed socket connection refused reset unable\n    resolve host webview render process crash crashed gone bridge json parse parsing message from with into\n    this that have does like access origin blocked policy cors storage quota database version upgrade\n    transaction abort aborted data clone decompression compression stream deflate support supported\n    unsupported memory limit cast field static abstract instance instantiate library native thread main\n    looper handler activity context view window layout inflate resources asset assets entry archive\n    signature verify checksum mismatch bundle manifest slot cell trial probe ready boot lazy http https\n    status response request body header headers content encoding charset malformed output buffer overflow\n    underflow negative divide division arithmetic concurrent modification empty full next first last list\n    element elements iterator collection child parent node document null pointer runtime throwable kotlin\n    java android garvevia appassets screens core home review lookup dicts reader manga mining profile\n    settings welcome shell browser page tokenizer deinflect sense format queue store base login audio dict\n    pulse theme icons labels doors corrupted enough zero many more less than only when while where which\n    unknown other none some reached end start started stop stopped pending running cancelled canceled\n    lang util integer boolean long double float char byte short void self window document navigator\n    path typeerror syntaxerror referenceerror rangeerror evalerror urierror aborterror domexception\n    networkerror quotaexceedederror notfounderror invalidstateerror securityerror datacloneerror versionerror\n    unknownerror notallowederror notsupportederror constrainterror dataerror transactioninactiveerror\n    readonlyerror timeouterror encodingerror operationerror bootfailure internalerror aggregateerror\n    ").toString();
        // Split the word list on runs of whitespace
        Pattern pattern = Pattern.compile("\\s+");
        Matcher matcher = pattern.matcher(words);
        List list;
        // With no whitespace at all, the whole string is the only word.
        if (!matcher.find()) {
            list = CollectionsKt.listOf(words.toString());
        } else {
            ArrayList parts = new ArrayList<>(10);
            int start = 0;
            // Each word runs from the end of the previous whitespace run to the start of the next;
            // the word after the last run is added once the loop ends.
            do {
                parts.add(words.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            parts.add(words.subSequence(start, words.length()).toString());
            list = parts;
        }
        // Words listed twice, such as "null", "window" and "document", become a single entry in
        // the set.
        noiseWords = CollectionsKt.toSet(list);
    }

    /**
     * Returns "" for null or empty input; otherwise returns the masked and compacted text, with a
     * trailing ellipsis when it is longer than maxLength.
     */
    public static String summarize(int maxLength, String input) {
        if (input == null || input.length() == 0) {
            return "";
        }
        Regex pattern2 = dataUriPattern;
        // Input is capped at 2000 characters before any regex runs, which bounds the work of every
        // later pass.
        String input2 = StringsKt.take(input, 2000);
        String input3 = pattern2.replace(input2, "<url>");
        String input4 = httpUrlPattern.replace(input3, new ValueMapper(28));
        String input5 = emailPattern.replace(input4, "…@…");
        String input6 = nmnTokenPattern.replace(input5, "nmn_…");
        String input7 = bearerTokenPattern.replace(input6, "Bearer …");
        String input8 = jwtPattern.replace(input7, "…");
        // "C:\Users\someone\logs" becomes "~\logs", and the character filter below later turns the
        // backslash into an ellipsis.
        String input9 = windowsUserPathPattern.replace(input8, "~");
        String input10 = linuxHomePathPattern.replace(input9, "~");
        String input11 = storagePathPattern.replace(input10, "<path>");
        String input12 = androidUserPathPattern.replace(input11, "/u/…");
        String input13 = pathWithQueryPattern.replace(input12, new ValueMapper(29));
        // File names are masked before the base64-like pass, so a long name with an extension goes
        // to the file mapper instead of being caught as an encoded run.
        String maskFile = filePattern.replace(input13, new TokenMapper(0));
        String maskLongbase64 = base64LikePattern.replace(maskFile, new TokenMapper(1));
        // Digit runs that survive the earlier masking collapse to "#", e.g. "id 987654" becomes
        // "id #".
        String input14 = longDigitsPattern.replace(maskLongbase64, "#");
        // Every character outside ASCII letters, digits and a few separators becomes an ellipsis
        int length = input14.length();
        char[] chars = new char[length];
        for (int i1 = 0; i1 < length; i1++) {
            char c = input14.charAt(i1);
            // The bounds '[', '{' and ':' are the characters just past 'Z', 'z' and '9', so only
            // ASCII letters, digits and the listed separators survive; '=', '\' and any non-ASCII
            // character become '…'.
            if (('A' > c || c >= '[') && ('a' > c || c >= '{')
                    && ('0' > c || c >= ':') && !StringsKt.contains(" .:_/()'-<>#~@…", c, false)) {
                c = '…';
            }
            chars[i1] = c;
        }
        // Splits on single spaces, passes each token through TokenMapper(2) and rejoins the tokens
        // with spaces.
        String joinToString = CollectionsKt.joinToString(StringsKt.split(new String(chars), new char[]{' '}, false, 0), " ", "", "", -1, "...", new TokenMapper(2));
        // Ellipses separated only by whitespace merge into one, so "a … … b" becomes "a … b".
        String input16 = Pattern.compile("…[…\\s]*…").matcher(joinToString).replaceAll("…");
        String output = Pattern.compile("\\s{2,}").matcher(input16).replaceAll(" ");
        String headerLabel = StringsKt.trim(output).toString();
        // A label still over the limit is cut at maxLength - 1, which leaves one character for the
        // appended ellipsis.
        if (headerLabel.length() > maxLength) {
            return StringsKt.take(headerLabel, maxLength - 1).concat("…");
        }
        return headerLabel;
    }

    /**
     * Drops every character except ASCII letters, digits, '.', '_' and '$' rather than replacing
     * them; null gives "", and "a-b.c é" gives "ab.c" before the 80-character cut.
     */
    public static String toIdentifier(String value) throws IOException {
        if (value == null) {
            value = "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Character.isLetterOrDigit alone accepts non-Latin letters and digits, so the c < 128
            // check limits the kept set to ASCII.
            if ((Character.isLetterOrDigit(c) && c < 128) || StringsKt.contains("._$", c, false)) {
                sb.append(c);
            }
        }
        return StringsKt.take(sb.toString(), 80);
    }

    /**
     * Unlike toIdentifier, this turns disallowed characters into spaces and then collapses them,
     * so words stay separated; the result is trimmed and cut to maxLength.
     */
    public static String sanitizeHeader(int maxLength, String value) {
        if (value == null) {
            value = "";
        }
        // Control characters, non-ASCII, quotes, backslashes and angle brackets become spaces
        ArrayList arrayList = new ArrayList<>(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // The lower bound catches tabs and newlines, and 127 and above catches DEL and all
            // non-ASCII; "a\t\"b\"" yields "a  b ", which trims and collapses to "a b".
            if (' ' > c || c >= 127 || StringsKt.contains("\"\\<>", c, false)) {
                c = ' ';
            }
            arrayList.add(Character.valueOf(c));
        }
        // The characters are joined back into one string with no separator before trimming.
        String trimmed = StringsKt.trim(CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null)).toString();
        String collapsed = Pattern.compile("\\s+").matcher(trimmed).replaceAll(" ");
        return StringsKt.take(collapsed, maxLength);
    }
}
