/*
 * Maps asset paths to URLs, MIME types and typed references, where an optional nonce adds a
 * b/<nonce>/ segment in front. buildAssetUrl and isIndexPath use the same prefix form that resolve
 * strips. resolve accepts only paths that pass isSafePath and falls back to LensManager.INSTANCE
 * otherwise. The extension map feeds mimeTypeOf, and isTextMime classifies its results.
 */
package app.ui;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Пути, адреса и MIME-типы ассетов. */
public abstract class WebAssetResolver {
    public static final List allowedPrefixes;
    public static final Object mimeTypes;

    static {
        // isSafePath requires a path to start with one of these, slash included, so a bare "web"
        // or "webx/a" is rejected.
        allowedPrefixes = CollectionsKt.listOf(new String[]{"web/", "shell/", "browser/"});
        mimeTypes = MapsKt.mapOf(new Pair[]{new Pair("html", "text/html"), new Pair("htm", "text/html"), new Pair("js", "text/javascript"), new Pair("mjs", "text/javascript"), new Pair("css", "text/css"), new Pair("json", "application/json"), new Pair("map", "application/json"), new Pair("webmanifest", "application/manifest+json"), new Pair("woff2", "font/woff2"), new Pair("woff", "font/woff"), new Pair("ttf", "font/ttf"), new Pair("otf", "font/otf"), new Pair("png", "image/png"), new Pair("svg", "image/svg+xml"), new Pair("jpg", "image/jpeg"), new Pair("jpeg", "image/jpeg"), new Pair("webp", "image/webp"), new Pair("gif", "image/gif"), new Pair("ico", "image/x-icon"), new Pair("mp3", "audio/mpeg"), new Pair("ogg", "audio/ogg"), new Pair("wav", "audio/wav"), new Pair("m4a", "audio/mp4"), new Pair("txt", "text/plain"), new Pair("wasm", "application/wasm")});
    }

    /** Указывает ли путь на web/index.html (с префиксом b/&lt;nonce&gt;/, если nonce задан). */
    public static boolean isIndexPath(String path, String nonce) {
        Intrinsics.checkNotNullParameter(path, "path");
        // Example: nonce "n1" matches only "b/n1/web/index.html"; with a null nonce only
        // "web/index.html" matches.
        return path.equals((nonce == null ? "" : "b/" + nonce + "/") + "web/index.html");
    }

    /** Текстовый ли MIME-тип. */
    public static boolean isTextMime(String str) {
        return StringsKt.startsWith(str, "text/", false) || str.equals("application/json") || str.equals("application/manifest+json") || str.equals("image/svg+xml");
    }

    /** MIME-тип по расширению файла; по умолчанию application/octet-stream. */
    public static String mimeTypeOf(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // The extension is the part after the last dot, lowercased, so "web/App.JS" yields "js"
        // and text/javascript. A path with no dot yields an empty key, which is not in the map.
        String lowerCase = StringsKt.substringAfterLast(path, '.', "").toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String str = (String) ((Map) mimeTypes).get(lowerCase);
        return str == null ? "application/octet-stream" : str;
    }

    /** Адрес ассета, с префиксом b/&lt;nonce&gt;/, если nonce задан. */
    public static String buildAssetUrl(String nonce, String path) {
        return "https://appassets.reader.example/nmn/" + (nonce == null ? "" : "b/" + nonce + "/") + path;
    }

    /** Разбирает путь в ссылку на ассет; для недопустимого пути возвращает LensManager.INSTANCE. */
    public static AssetKey resolve(String path, String nonce) {
        LensManager asset = LensManager.INSTANCE;
        Intrinsics.checkNotNullParameter(path, "path");
        if (nonce == null) {
            // Without a nonce the whole path is checked and wrapped as an AssetRef.
            if (isSafePath(path)) {
                return new AssetRef(path);
            }
            return asset;
        }
        String prefix = "b/" + nonce + "/";
        // With a nonce the path must carry the b/<nonce>/ prefix, and the rest is checked and
        // wrapped as a CellFile. For example, nonce "n1" turns "b/n1/web/app.js" into
        // CellFile("web/app.js").
        if (StringsKt.startsWith(path, prefix, false)) {
            String relative = StringsKt.removePrefix(path, prefix);
            if (isSafePath(relative)) {
                return new CellFile(relative);
            }
        }
        return asset;
    }

    /** Относительный путь без обратной косой черты, нулевых байтов, «.» и «..», начинающийся с разрешённого префикса. */
    public static boolean isSafePath(String path) {
        // Empty paths, absolute paths and paths containing a backslash or NUL fail before
        // splitting.
        if (path.length() <= 0 || StringsKt.startsWith(path, "/", false) || StringsKt.contains(path, '\\', false) || StringsKt.contains(path, (char) 0, false)) {
            return false;
        }
        List parts = StringsKt.split(path, new char[]{'/'}, false, 0);
        if (!parts.isEmpty()) {
            for (Object part : (List<Object>) parts) {
                // Any "." or ".." segment fails, e.g. "web/../x".
                if (Intrinsics.areEqual(part, "..") || Intrinsics.areEqual(part, ".")) {
                    return false;
                }
            }
        }
        List list = allowedPrefixes;
        if (list == null || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (StringsKt.startsWith(path, (String) it.next(), false)) {
                    return true;
                }
            }
        }
        return false;
    }
}
