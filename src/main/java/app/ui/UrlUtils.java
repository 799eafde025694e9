/*
 * Parses and classifies links for the app's own site. It pulls a usable file name out of a
 * Content-Disposition header, and it decides whether a URL is the login page, shares the base
 * URL's origin, may open as an ordinary page, or points at an APK. isSafeLink and isApkUrl both
 * start from toSameOriginUri, so both reject a link on another scheme, host or port. The static
 * block fills routes once at class load, after reservedPaths has been set.
 */
package app.ui;

import java.net.URI;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class UrlUtils {
    // Maps site paths to a (tab, section) pair.
    public static final Object routes;
    // Paths for which isSafeLink returns false, including everything below them.
    public static final List reservedPaths = ArraysKt.asList(new String[]{"/device-auth", "/glasses-auth", "/login", "/register", "/signup", "/donate", "/api"});

    public static String parseContentDispositionName(String header) {
        // Only the extended form filename*=UTF-8''value is matched, so a header that carries just
        // a plain filename= parameter yields null.
        Pattern regex = Pattern.compile("filename\\*\\s*=\\s*UTF-8''([^;]+)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Intrinsics.checkNotNullExpressionValue(regex, "compile(...)");
        if (header != null) {
            Matcher matcher = regex.matcher(header);
            Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
            MatchResult match = new Regex(regex).find(header, 0);
            if (match != null) {
                // Group 1 of the pattern is the text after UTF-8'' up to the next semicolon: for
                // example, report%20v2.pdf from filename*=UTF-8''report%20v2.pdf; size=9.
                String encoded = (String) ((List) match.getGroupValues()).get(1);
                String raw;
                String raw2;
                if (encoded == null || (raw = StringsKt.trim(encoded).toString()) == null || (raw2 = StringsKt.trim(raw, '\"')) == null) {
                    return null;
                }
                String decoded;
                try {
                    // URLDecoder.decode turns a bare '+' into a space and throws on a malformed
                    // escape such as %zz. That failure ends in null rather than reaching the
                    // caller.
                    decoded = URLDecoder.decode(StringsKt.replace(raw2, "+", "%2B", false), "UTF-8");
                } catch (Exception e) {
                    return null;
                }
                Intrinsics.checkNotNull(decoded);
                // Keep only the last path segment and replace characters not allowed in file names.
                String slash = StringsKt.substringAfterLast(decoded, '/', decoded);
                String name = StringsKt.substringAfterLast(slash, '\\', slash);
                // The class covers colon, asterisk, question mark, double quote, angle brackets,
                // pipe and the control characters 0x00 to 0x1F. Each one becomes an underscore, so
                // a:b?.txt turns into a_b_.txt.
                Pattern regex2 = Pattern.compile("[:*?\"<>|\\x00-\\x1f]");
                Intrinsics.checkNotNullExpressionValue(regex2, "compile(...)");
                String invalidReplaced = regex2.matcher(name).replaceAll("_");
                Intrinsics.checkNotNullExpressionValue(invalidReplaced, "replaceAll(...)");
                String raw3 = StringsKt.trim(invalidReplaced).toString();
                // Empty, "." and ".." are refused, so the returned name is never a bare directory
                // reference.
                return (raw3.length() == 0 || Intrinsics.areEqual(raw3, ".") || Intrinsics.areEqual(raw3, "..")) ? null : raw3;
            }
        }
        return null;
    }

    public static boolean isLoginUrl(String url, String baseUrl) {
        Intrinsics.checkNotNullParameter(baseUrl, "base");
        URI u;
        URI b;
        try {
            u = new URI(url);
            b = new URI(StringsKt.trimEnd(baseUrl, '/'));
        } catch (Exception e) {
            return false;
        }
        // Scheme and port are not compared here. The raw path excludes query and fragment, so
        // /login?next=/dict matches, while /login/ with a trailing slash does not.
        return StringsKt.equals(u.getHost(), b.getHost(), true) && Intrinsics.areEqual(u.getRawPath(), "/login");
    }

    /**
     * Returns true only for a same-origin URL whose path is neither a reserved path nor below one,
     * and whose last segment has no dot. For example, /dict passes, while /api/items and
     * /files/a.pdf do not.
     */
    public static boolean isSafeLink(String url, String baseUrl) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(baseUrl, "base");
        URI u = toSameOriginUri(url, baseUrl);
        if (u == null) {
            return false;
        }
        String rawPath = u.getRawPath();
        if (rawPath == null) {
            rawPath = "";
        }
        String path = rawPath;
        List list = reservedPaths;

        if (list != null) {
            for (Object entry : list) {
                String prefix = (String) entry;
                // Adding "/" to the prefix keeps a sibling such as /loginx from counting as below
                // /login. The equality test catches /login itself.
                if (path.equals(prefix) || StringsKt.startsWith(path, prefix + "/", false)) {
                    return false;
                }
            }
        }
        // A dot in the last segment marks a file rather than a page.
        String lastSegment = StringsKt.substringAfterLast(path, '/', path);
        return !StringsKt.contains(lastSegment, '.', false);
    }

    // Returns the parsed URI only when scheme, host and port match the base.
    public static URI toSameOriginUri(String url, String baseUrl) {
        URI uri;
        URI base;
        try {
            uri = new URI(url);
            base = new URI(StringsKt.trimEnd(baseUrl, '/'));
        } catch (Exception e) {
            return null;
        }
        if (uri.getScheme() == null || !StringsKt.equals(uri.getScheme(), base.getScheme(), true) || !StringsKt.equals(uri.getHost(), base.getHost(), true) || uri.getPort() != base.getPort()) {
            return null;
        }
        return uri;
    }

    /** The url without its fragment and trailing slashes, so two addresses of one page compare equal. */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        return StringsKt.trimEnd(StringsKt.substringBefore(url, '#', url), '/');
    }

    public static boolean isApkUrl(String url, String baseUrl) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(baseUrl, "base");
        // A URL that fails the origin check falls through with an empty path, so it is never
        // reported as an APK.
        URI uri = toSameOriginUri(url, baseUrl);
        String rawPath = uri != null ? uri.getRawPath() : null;
        if (rawPath == null) {
            rawPath = "";
        }
        return StringsKt.endsWith(rawPath, ".apk", true);
    }

    static {
        // Several paths share a target: /vocab/decks, /decks and /decks/shared all lead to the
        // LEARN tab's "decks" section. /study maps to section "learn", while /learn maps to
        // "grammar-new".
        Pair[] pairs = new Pair[18];
        MainTab mainTab = MainTab.HOME;
        pairs[0] = new Pair("/dashboard", new Pair(mainTab, "home"));
        MainTab mainTab2 = MainTab.LEARN;
        pairs[1] = new Pair("/study", new Pair(mainTab2, "learn"));
        pairs[2] = new Pair("/learn", new Pair(mainTab2, "grammar-new"));
        pairs[3] = new Pair("/reviews", new Pair(mainTab2, "grammar"));
        pairs[4] = new Pair("/vocab", new Pair(mainTab2, "vocab"));
        pairs[5] = new Pair("/vocab/decks", new Pair(mainTab2, "decks"));
        pairs[6] = new Pair("/decks", new Pair(mainTab2, "decks"));
        pairs[7] = new Pair("/decks/shared", new Pair(mainTab2, "decks"));
        pairs[8] = new Pair("/kana", new Pair(mainTab2, "kana"));
        pairs[9] = new Pair("/practice/numbers", new Pair(mainTab2, "numbers"));
        pairs[10] = new Pair("/entertainment/draw", new Pair(mainTab2, "draw"));
        pairs[11] = new Pair("/entertainment/pitch", new Pair(mainTab2, "pitch"));
        pairs[12] = new Pair("/practice/onomatopoeia", new Pair(mainTab2, "ono"));
        MainTab mainTab3 = MainTab.IMMERSE;
        pairs[13] = new Pair("/entertainment/reading", new Pair(mainTab3, "reading"));
        pairs[14] = new Pair("/entertainment/youtube", new Pair(mainTab3, "watch"));
        MainTab mainTab4 = MainTab.DICT;
        pairs[15] = new Pair("/dict", new Pair(mainTab4, "search"));
        MainTab mainTab5 = MainTab.MORE;
        pairs[16] = new Pair("/time", new Pair(mainTab5, "immersion"));
        pairs[17] = new Pair("/leaderboard", new Pair(mainTab5, "rating"));
        routes = MapsKt.mapOf(pairs);
    }
}
