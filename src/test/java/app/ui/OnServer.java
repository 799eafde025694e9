/*
 * What the server jobs' tests share: the server replacement on loopback, an account signed in on
 * it and stored in the secret prefs as the shell's auth message stores it, and a wait for a job run
 * on ApiClient's executor whose callback the main looper delivers.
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
        long until = System.currentTimeMillis() + 10000;
        while (out.get() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (out.get() == null) throw new AssertionError("no answer in 10 s");
        return out.get();
    }
}
