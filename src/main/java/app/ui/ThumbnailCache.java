/*
 * Names and checks thumbnail files kept in a thumbs folder under the app cache dir. A URI is
 * hashed with SHA-1 and cut to 20 hex characters to form its .webp file name. A SharedPreferences
 * file keyed by the same hash records per-thumbnail state, which needsRefresh reads together with
 * the file on disk. scaleSize computes the target dimensions for a thumbnail.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArrayDeque;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/** Thumbnail files under the cache dir, named by a shortened SHA-1 of their URI. */
public abstract class ThumbnailCache {
    public static boolean active;
    /**
     * Matches exactly the names thumbFile builds: 20 lowercase hex characters followed by .webp.
     */
    public static final Regex WEBP_NAME_PATTERN = new Regex("^[0-9a-f]{20}\\.webp$");
    public static final ArrayDeque lock = new ArrayDeque();
    public static volatile Function0 fallbackProvider = new Factory(19);
    public static final Map defaultHeaders;
    public static final HashMap memo = new HashMap();
    public static final Lazy httpClient;

    static {
        Factory singletonId = new Factory(20);
        httpClient = LazyKt.lazy(singletonId);
        // A single header map that asks for a no-cache response.
        defaultHeaders = MapsKt.mapOf(new Pair("Cache-Control", "no-cache"));
    }

    /**
     * Scales the source size down to the smallest size that still covers the target; keeps the
     * source when it is already small enough, and takes the target when the source size is unknown.
     */
    public static Pair scaleSize(int srcW, int srcH, int targetW, int targetH) {
        // An unknown (zero or negative) source size yields the target size unchanged.
        if (srcW <= 0 || srcH <= 0) {
            return new Pair(Integer.valueOf(targetW), Integer.valueOf(targetH));
        }
        // Takes the larger of the two ratios so both sides still cover the target. For example,
        // scaling 4000x3000 to a 400x400 target gives scale 0.1333 and a result of 534x400.
        double scale = Math.max(((double) targetW) / srcW, ((double) targetH) / srcH);
        // The 1e-9 margin stops floating-point error from rounding an exact product up, so 3000 ×
        // 0.1333… stays 400 instead of becoming 401. Each side is at least 1.
        return scale >= 1.0 ? new Pair(srcW, srcH) : new Pair(Integer.valueOf(Math.max(1, (int) Math.ceil((srcW * scale) - 1.0E-9d))), Integer.valueOf(Math.max(1, (int) Math.ceil((srcH * scale) - 1.0E-9d))));
    }

    public static File thumbFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), "thumbs"), hashUri(url).concat(".webp"));
    }

    /** Hex SHA-1 of the URI, cut to 20 characters. */
    public static String hashUri(String uri) {
        try {
            Intrinsics.checkNotNullParameter(uri, "uri");
            // MessageDigest.getInstance can throw a checked exception; the catch passes it on
            // unchanged through rethrow.
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] bytes = uri.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");

            byte[] digest = md.digest(bytes);
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            Appendable append = new StringBuilder();
            append.append((CharSequence) "");
            int count = 0;

            for (byte it : digest) {
                if (++count > 1) {
                    append.append((CharSequence) "");
                }

                // Byte arguments to %02x print as two digits even when negative, so the full
                // digest gives 40 characters before the cut.
                append.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(it)}, 1)));
            }

            append.append((CharSequence) "");
            // Keeps the first 20 hex characters, which is the first 10 digest bytes.
            return StringsKt.take(append.toString(), 20);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns true in three cases: no long is stored for the hash; a non-null etag differs from
     * the one saved under hash.v; or the stored long is non-negative, there is no hash.n key and
     * the file is missing. For example, a stored -1 with a matching etag never asks for a refresh.
     */
    public static boolean needsRefresh(Context context, String url, String etag) {
        SharedPreferences prefs = context.getSharedPreferences("nmn_thumbs", 0);
        String hash = hashUri(url);
        Long valueOf = prefs.contains(hash) ? Long.valueOf(prefs.getLong(hash, -1L)) : null;
        boolean hasDecodeFailure = prefs.contains(hash.concat(".n"));
        String storedEtag = prefs.getString(hash.concat(".v"), null);
        boolean exists = thumbFile(context, url).isFile();
        return valueOf == null || (etag != null && !etag.equals(storedEtag)) || (valueOf.longValue() >= 0 && !hasDecodeFailure && !exists);
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Relies on generic erasure: the cast is not checked at run time, so any Throwable leaves
        // the method as itself.
        throw (T) thrown;
    }
}
