/*
 * Parses and classifies links for the app's own site. It pulls a usable file name out of a
 * Content-Disposition header, and it decides whether a URL is the login page, shares the base
 * URL's origin, may open as an ordinary page, or points at an APK. isSafeLink and isApkUrl both
 * start from toSameOriginUri, so both reject a link on another scheme, host or port. The static
 * block fills routes once at class load, after reservedPaths has been set.
 */
package app.ui;

import e5.a_2;

import java.net.URI;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class UrlUtils {
    // Maps site paths to a (tab, section) pair.
    public static final Object routes;
    // Paths for which isSafeLink returns false, including everything below them.
    public static final List reservedPaths = s5.h_2.b(new String[]{"/device-auth", "/glasses-auth", "/login", "/register", "/signup", "/donate", "/api"});

    public static String parseContentDispositionName(String header) {
        // Only the extended form filename*=UTF-8''value is matched, so a header that carries just
        // a plain filename= parameter yields null.
        Pattern regex = Pattern.compile("filename\\*\\s*=\\s*UTF-8''([^;]+)", a_2.o(2));
        e6.e_2.d(regex, "compile(...)");
        if (header != null) {
            Matcher matcher = regex.matcher(header);
            e6.e_2.d(matcher, "matcher(...)");
            j6.d_2 match = i4.k7.a(matcher, 0, header);
            if (match != null) {
                // Group 1 of the pattern is the text after UTF-8'' up to the next semicolon: for
                // example, report%20v2.pdf from filename*=UTF-8''report%20v2.pdf; size=9.
                String encoded = (String) ((j6.c) match.a()).get(1);
                String raw;
                String raw2;
                if (encoded == null || (raw = j6.i_2.G(encoded).toString()) == null || (raw2 = j6.i_2.H(raw, '\"')) == null) {
                    return null;
                }
                String decoded;
                try {
                    // URLDecoder.decode turns a bare '+' into a space and throws on a malformed
                    // escape such as %zz. That failure ends in null rather than reaching the
                    // caller.
                    decoded = URLDecoder.decode(j6.q_2.j(raw2, "+", "%2B"), "UTF-8");
                } catch (Exception e) {
                    return null;
                }
                e6.e_2.b(decoded);
                // Keep only the last path segment and replace characters not allowed in file names.
                String slash = j6.i_2.B(decoded, '/', decoded);
                String name = j6.i_2.B(slash, '\\', slash);
                // The class covers colon, asterisk, question mark, double quote, angle brackets,
                // pipe and the control characters 0x00 to 0x1F. Each one becomes an underscore, so
                // a:b?.txt turns into a_b_.txt.
                Pattern regex2 = Pattern.compile("[:*?\"<>|\\x00-\\x1f]");
                e6.e_2.d(regex2, "compile(...)");
                String invalidReplaced = regex2.matcher(name).replaceAll("_");
                e6.e_2.d(invalidReplaced, "replaceAll(...)");
                String raw3 = j6.i_2.G(invalidReplaced).toString();
                // Empty, "." and ".." are refused, so the returned name is never a bare directory
                // reference.
                return (raw3.length() == 0 || e6.e_2.a(raw3, ".") || e6.e_2.a(raw3, "..")) ? null : raw3;
            }
        }
        return null;
    }

    public static boolean isLoginUrl(String url, String baseUrl) {
        e6.e_2.e(baseUrl, "base");
        URI u;
        URI b;
        try {
            u = new URI(url);
            b = new URI(j6.i_2.J(baseUrl, '/'));
        } catch (Exception e) {
            return false;
        }
        // Scheme and port are not compared here. The raw path excludes query and fragment, so
        // /login?next=/dict matches, while /login/ with a trailing slash does not.
        return j6.q_2.g(u.getHost(), b.getHost()) && e6.e_2.a(u.getRawPath(), "/login");
    }

    /**
     * Returns true only for a same-origin URL whose path is neither a reserved path nor below one,
     * and whose last segment has no dot. For example, /dict passes, while /api/items and
     * /files/a.pdf do not.
     */
    public static boolean isSafeLink(String url, String baseUrl) {
        e6.e_2.e(url, "url");
        e6.e_2.e(baseUrl, "base");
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
                if (path.equals(prefix) || j6.q_2.k(path, prefix + "/", false)) {
                    return false;
                }
            }
        }
        // A dot in the last segment marks a file rather than a page.
        String lastSegment = j6.i_2.B(path, '/', path);
        return !j6.i_2.m(lastSegment, '.');
    }

    // Returns the parsed URI only when scheme, host and port match the base.
    public static URI toSameOriginUri(String url, String baseUrl) {
        URI uri;
        URI base;
        try {
            uri = new URI(url);
            base = new URI(j6.i_2.J(baseUrl, '/'));
        } catch (Exception e) {
            return null;
        }
        if (uri.getScheme() == null || !j6.q_2.g(uri.getScheme(), base.getScheme()) || !j6.q_2.g(uri.getHost(), base.getHost()) || uri.getPort() != base.getPort()) {
            return null;
        }
        return uri;
    }

    public static boolean isApkUrl(String url, String baseUrl) {
        e6.e_2.e(url, "url");
        e6.e_2.e(baseUrl, "base");
        // A URL that fails the origin check falls through with an empty path, so it is never
        // reported as an APK.
        URI uri = toSameOriginUri(url, baseUrl);
        String rawPath = uri != null ? uri.getRawPath() : null;
        if (rawPath == null) {
            rawPath = "";
        }
        return j6.q_2.f(rawPath, ".apk", true);
    }

    static {
        // Several paths share a target: /vocab/decks, /decks and /decks/shared all lead to the
        // LEARN tab's "decks" section. /study maps to section "learn", while /learn maps to
        // "grammar-new".
        r5.a_2[] pairs = new r5.a_2[18];
        MainTab mainTab = MainTab.HOME;
        pairs[0] = new r5.a_2("/dashboard", new r5.a_2(mainTab, "home"));
        MainTab mainTab2 = MainTab.LEARN;
        pairs[1] = new r5.a_2("/study", new r5.a_2(mainTab2, "learn"));
        pairs[2] = new r5.a_2("/learn", new r5.a_2(mainTab2, "grammar-new"));
        pairs[3] = new r5.a_2("/reviews", new r5.a_2(mainTab2, "grammar"));
        pairs[4] = new r5.a_2("/vocab", new r5.a_2(mainTab2, "vocab"));
        pairs[5] = new r5.a_2("/vocab/decks", new r5.a_2(mainTab2, "decks"));
        pairs[6] = new r5.a_2("/decks", new r5.a_2(mainTab2, "decks"));
        pairs[7] = new r5.a_2("/decks/shared", new r5.a_2(mainTab2, "decks"));
        pairs[8] = new r5.a_2("/kana", new r5.a_2(mainTab2, "kana"));
        pairs[9] = new r5.a_2("/practice/numbers", new r5.a_2(mainTab2, "numbers"));
        pairs[10] = new r5.a_2("/entertainment/draw", new r5.a_2(mainTab2, "draw"));
        pairs[11] = new r5.a_2("/entertainment/pitch", new r5.a_2(mainTab2, "pitch"));
        pairs[12] = new r5.a_2("/practice/onomatopoeia", new r5.a_2(mainTab2, "ono"));
        MainTab mainTab3 = MainTab.IMMERSE;
        pairs[13] = new r5.a_2("/entertainment/reading", new r5.a_2(mainTab3, "reading"));
        pairs[14] = new r5.a_2("/entertainment/youtube", new r5.a_2(mainTab3, "watch"));
        MainTab mainTab4 = MainTab.DICT;
        pairs[15] = new r5.a_2("/dict", new r5.a_2(mainTab4, "search"));
        MainTab mainTab5 = MainTab.MORE;
        pairs[16] = new r5.a_2("/time", new r5.a_2(mainTab5, "immersion"));
        pairs[17] = new r5.a_2("/leaderboard", new r5.a_2(mainTab5, "rating"));
        routes = s5.v_2.d(pairs);
    }
}
