/*
 * Static helpers that concatenate strings, combine hash codes, build maps keyed by class, store
 * preferences and close resources of several types. The methods are independent of each other and
 * keep no state of their own.
 */
package androidx.media3.decoder.ffmpeg;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nb;

import app.codec.FieldTag;
import app.codec.Marker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import o0.m_2;
import o0.n_2;

import r0.v_2;

public abstract class i_2 {
    public static String A(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }
    public static String B(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }
    public static int a(int baseHash, int offset1, int offset2) {
        return nb.b(baseHash) + offset1 + offset2;
    }
    public static int b(int baseHash, int offset1, int offset2, int offset3) {
        return nb.b(baseHash) + offset1 + offset2 + offset3;
    }
    /**
     * One hash-combining step. For example, "a" (hash 97) with base 1 and multiplier 31 gives 98 *
     * 31 = 3038. A null s throws NullPointerException, and overflow wraps silently.
     */
    public static int c(int baseHash, int multiplier, String s) {
        return (s.hashCode() + baseHash) * multiplier;
    }
    public static int d(int baseHash, int multiplier, boolean b) {
        return (Boolean.hashCode(b) + baseHash) * multiplier;
    }
    public static int e(long value, int baseHash, int multiplier) {
        return (Long.hashCode(value) + baseHash) * multiplier;
    }
    /**
     * Multiply-add in long arithmetic; for example, 3, 4, 5 and 6 give 3 * 4 + 5 + 6 = 23.
     * Overflow wraps silently.
     */
    public static long f(long a, long b, long c, long d) {
        return a * b + c + d;
    }
    public static i4.a_2 g(HashMap map, int marker) {
        Collections.unmodifiableMap(new HashMap(map));
        return new i4.a_2(marker);
    }
    public static FieldTag h(HashMap map, int marker) {
        Collections.unmodifiableMap(new HashMap(map));
        return new FieldTag(marker);
    }
    /**
     * Joins prefix, index, suffix and base in that order; for example, 3, 10, "p" and "/" give
     * "p3/10".
     */
    public static String i(int index, int base, String prefix, String suffix) {
        return new StringBuilder(prefix).append(index).append(suffix).append(base).toString();
    }
    public static String j(int number, String middle) {
        return new StringBuilder(middle).append(number).toString();
    }
    public static String k(String a, String b) {
        return a + b;
    }
    public static String l(String a, String b, String c) {
        return a + b + c;
    }
    public static String m(StringBuilder sb, String part1, String part2) {
        sb.append(part1);
        sb.append(part2);
        return sb.toString();
    }
    public static StringBuilder n(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder(part1).append(part2).append(part3).append(part4).append(part5);
    }
    public static HashMap o(Class clazz, i4.a_2 config) {
        HashMap map = new HashMap();
        map.put(clazz, config);
        return map;
    }
    public static HashMap p(Class clazz, FieldTag value) {
        HashMap map = new HashMap();
        map.put(clazz, value);
        return map;
    }
    public static Map q(HashMap source) {
        return Collections.unmodifiableMap(new HashMap(source));
    }
    /**
     * Creates bufferPool.h on first use and stores a new FieldTag under Marker.class, replacing any
     * earlier entry for that key. Returns a FieldDescriptor holding g and an unmodifiable copy of the map,
     * so later edits to h do not show through.
     */
    public static encoding.FieldDescriptor r(int markerValue, q.h_2 bufferPool) {
        FieldTag config = new FieldTag(markerValue);
        if (bufferPool.h == null) {
            bufferPool.h = new HashMap();
        }
        ((HashMap) bufferPool.h).put(Marker.class, config);
        return new encoding.FieldDescriptor((String) bufferPool.g,
            bufferPool.h == null ? Collections.EMPTY_MAP
                : Collections.unmodifiableMap(new HashMap((HashMap) bufferPool.h)));
    }
    public static void s(int v1, int v2, int v3, int v4, int v5) {
        v_2.y(v1);
        v_2.y(v2);
        v_2.y(v3);
        v_2.y(v4);
        v_2.y(v5);
    }
    /**
     * value1 goes under key1 and value2 under key2. If the two keys are equal, value2 wins.
     */
    public static void t(int value1, HashMap map, String key1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }
    /**
     * apply() writes to disk asynchronously and reports no failure, while the in-memory value
     * changes at once.
     */
    public static void u(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
    /** Closes or releases the resource depending on its type. */
    public static void v(AutoCloseable resource) throws Exception {
        if (resource instanceof AutoCloseable) {
            resource.close();
        } else if (resource instanceof ExecutorService) {
            ExecutorService executor = (ExecutorService) resource;
            // The shared common pool is never shut down.
            if (executor == ForkJoinPool.commonPool()) return;
            boolean shutdown = executor.isTerminated();
            if (!shutdown) {
                executor.shutdown();
                boolean interrupted = false;
                // Waits in one-day steps until the executor terminates. The first interrupt
                // escalates to shutdownNow and later ones are ignored; the interrupt status is
                // restored afterwards so the caller still sees it.
                while (!shutdown) {
                    try {
                        shutdown = executor.awaitTermination(1, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            executor.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        } else if (resource instanceof TypedArray) {
            ((TypedArray) resource).recycle();
        } else if (resource instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) resource).release();
        } else if (resource instanceof MediaDrm) {
            ((MediaDrm) resource).release();
        } else {
            // Any other resource type is rejected rather than ignored.
            throw new IllegalArgumentException();
        }
    }
    public static void w(String a, String b, String c) {
        r0.a_2.t(c, new StringBuilder(a).append(b).toString());
    }
    public static void x(HashMap source) {
        Collections.unmodifiableMap(new HashMap(source));
    }
    /**
     * Wraps source in a new n_2 before handing it to consumer.d.
     */
    public static void y(m_2 source, j1.i0_2 consumer) {
        consumer.d(new n_2(source));
    }
    /**
     * Integer.hashCode returns the value itself, so this computes (value + base) * multiplier; for
     * example, 5, 1 and 31 give 186.
     */
    public static int z(int value, int base, int multiplier) {
        return (Integer.hashCode(value) + base) * multiplier;
    }
}
