/*
 * Starts the app the way the launcher does, under Robolectric: the MAIN/LAUNCHER intent comes
 * from the package manager (and so from the manifest), its activity is created, started and
 * resumed, and the main looper is idled. Before that it starts the server replacement
 * (stubs/server) and signs in on it, storing its base URL and token where the shell's `auth`
 * message stores them, so the app's server jobs reach it. It also starts the manga server
 * replacement (stubs/manga), trusts its certificate on the JVM's side only and prints its address
 * and credentials for the manga settings. It then prints the view tree (class, id,
 * text, bounds) and writes a picture of the window to target/open-app.png. Surefire's default
 * includes skip this class; run it with `mvn -B -q test -Dtest=OpenApp`, or through its main method.
 */
package fun.garvevia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenApp {

    @Test
    public void open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = server.Server.start();
        context.getSharedPreferences("nmn_secret", 0).edit().putString("base", base)
                .putString("token", server.Server.signIn("reader")).putString("name", "reader").commit();
        System.out.println("Server " + base + ", signed in as reader");
        System.out.println("Manga server " + app.ui.OnServer.startManga() + " (login " + manga.MangaServer.LOGIN
                + ", password " + manga.MangaServer.PASSWORD + ", Komga API key " + manga.MangaServer.API_KEY + ")");
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        // The activity is named only by the manifest, so this class needs none of the app's.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        System.out.println("Started " + cls.getName());
        print(decor, "");

        int width = decor.getWidth();
        int height = decor.getHeight();
        if (width <= 0 || height <= 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
            height = activity.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "open-app.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot " + png.getAbsolutePath() + " (" + width + "x" + height + ")");
    }

    /** One line per view: class, id, text and bounds on screen, children indented below. */
    static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(idName(view));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        line.append(' ').append(bounds.toShortString());
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return Integer.toString(view.getId());
        }
    }

    /** For `exec:java@open-app`: Robolectric leaves a non-daemon thread, so this exits itself. */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(OpenApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
