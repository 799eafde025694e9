/*
 * What the server jobs' tests share: the server replacement on loopback, an account signed in on
 * it and stored in the secret prefs as the shell's auth message stores it, the manga server
 * replacement with its certificate trusted, and a wait for a job run on ApiClient's executor whose
 * callback the main looper delivers.
 */
package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OnServer {
    private OnServer() {
    }

    public static void signIn(Context context, String name) throws Exception {
        String base = server.Server.start();
        String token = server.Server.signIn(name);
        context.getSharedPreferences("nmn_secret", 0).edit()
                .putString("token", token).putString("base", base).putString("name", name).commit();
    }

    /**
     * Starts the manga server replacement (stubs/manga) and trusts its self-signed certificate on
     * the JVM's side only, as the default for every HTTPS connection; returns its address.
     */
    public static String startManga() throws Exception {
        String base = manga.MangaServer.start();
        javax.net.ssl.SSLContext tls = manga.MangaServer.trust();
        javax.net.ssl.SSLContext.setDefault(tls);
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return base;
    }

    /**
     * Android's HttpURLConnection sends PATCH; the JVM's one under Robolectric refuses any method
     * missing from its list, so PATCH is added to that list.
     */
    public static void allowPatch() throws Exception {
        java.lang.reflect.Field list = java.net.HttpURLConnection.class.getDeclaredField("methods");
        java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        Object base = unsafe.staticFieldBase(list);
        long offset = unsafe.staticFieldOffset(list);
        String[] methods = (String[]) unsafe.getObject(base, offset);
        if (java.util.Arrays.asList(methods).contains("PATCH")) return;
        String[] more = java.util.Arrays.copyOf(methods, methods.length + 1);
        more[methods.length] = "PATCH";
        unsafe.putObject(base, offset, more);
    }

    /** Runs task as the app does (ApiClient.runAsync) and returns what it hands its callback. */
    public static Object run(Function0 task) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        Function1 done = r -> {
            out.set(r);
            return Unit.INSTANCE;
        };
        ApiClient.runAsync(task, done);
        return await(out);
    }

    public static Object await(AtomicReference<Object> out) throws Exception {
        return until(out::get);
    }

    /** Idles the main looper until what returns something (or true); fails after 10 s. */
    public static <T> T until(java.util.function.Supplier<T> what) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        T got = what.get();
        while ((got == null || Boolean.FALSE.equals(got)) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            got = what.get();
        }
        if (got == null || Boolean.FALSE.equals(got)) throw new AssertionError("no answer in 10 s");
        return got;
    }

    /** The HTTP status of a page of the server fetched with cookie, redirects not followed. */
    public static int status(String url, String cookie) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("Cookie", cookie);
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }
}
