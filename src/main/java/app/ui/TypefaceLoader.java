/*
 * Supplies one shared Typeface for TextViews, loaded from a font file in the app's files
 * directory. applyTypeface uses cachedTypeface when it is set. Otherwise it checks the file's size
 * and the lookup mode, then does one of four things: loads the file, queues the view and starts a
 * download thread, queues the view behind a running download, or leaves the system font.
 * loadTypeface is the only writer of cachedTypeface; fontLoading and fallbackToSystem are static
 * flags shared across calls.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import app.assets.AssetResolver;
import app.bridge.AppController;
import app.library.TaskRunnable;
import kotlin.Pair;

import java.io.File;
import java.lang.ref.WeakReference;

// Общий шрифт Noto Sans JP: один Typeface.createFromFile на весь процесс.
public abstract class TypefaceLoader {

    /**
     * volatile, so a Typeface stored on one thread is visible to readers on others. Each reader
     * copies it into a local once.
     */
    public static volatile Typeface cachedTypeface;
    public static boolean fontLoading;
    public static boolean fallbackToSystem;
    public static final AssetResolver pendingViews = new AssetResolver(1);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Файл на диске → Typeface; удачный результат кэшируется в cachedTypeface.
    public static Typeface loadTypeface(File fontFile) {
        Typeface cached = cachedTypeface;
        if (cached != null) return cached;
        Typeface tf = null;
        try {
            tf = Typeface.createFromFile(fontFile);
        } catch (Throwable exception) {
            Log.w("NmnJpFont", "шрифт не прочитан", exception);
        }
        // A failed read returns null and leaves the cache empty, so the next call tries the file
        // again.
        if (tf == null) return null;
        cachedTypeface = tf;
        return tf;
    }

    // Ставит шрифт на вью; пока файла нет — запоминает вью и при надобности запускает загрузку.
    public static void applyTypeface(TextView v, Integer pad) {
        Typeface tf = cachedTypeface;
        if (tf != null) {
            v.setTypeface(tf);
            AppUtilsKt.centerTextVertically(v, pad);
            return;
        }
        Context w = v.getContext().getApplicationContext();
        File fxFile = new File(new File(w.getFilesDir(), "fonts"), "noto-sans-jp-500-4a43322e.ttf");
        // Файл годен, только если его размер совпал с ожидаемым.
        boolean complete = fxFile.length() == 2616388L;
        boolean loading = fontLoading;
        boolean inactive = fallbackToSystem;
        String mode = new AppController(w, 26).getLookupMode();
        // Any lookup mode other than hybrid, server or local becomes an empty string. Of these,
        // only local prevents a download.
        String knownMode;
        switch (mode) {
            case "hybrid":
            case "server":
            case "local":
                knownMode = mode;
                break;
            default:
                knownMode = "";
                break;
        }
        boolean localOnly = knownMode.equals("local");
        // Checks run in order: a complete file wins over a running download, and a download starts
        // only if fallbackToSystem is false and the mode is not local. E.g. with the file missing
        // and no download running, mode server gives FETCH and mode local gives SYSTEM.
        FontState state = complete ? FontState.USE
                : loading ? FontState.WAIT
                : !inactive && !localOnly ? FontState.FETCH
                : FontState.SYSTEM;
        switch (state) {
            case USE: {
                Typeface loaded = loadTypeface(fxFile);
                // If the file has the right size but cannot be read, the view keeps its current
                // typeface and is not queued.
                if (loaded != null) {
                    v.setTypeface(loaded);
                    AppUtilsKt.centerTextVertically(v, pad);
                }
                break;
            }
            case FETCH: {
                pendingViews.remove(v);
                // The view is held only through a WeakReference, together with its pad, after
                // pendingViews.remove(v) has run.
                pendingViews.pending.add(new Pair(new WeakReference<>(v), pad));
                // Set before the thread starts, so calls made in the meantime take the WAIT branch
                // instead of starting a second download.
                fontLoading = true;
                new Thread(new TaskRunnable(ApiClient.getBasePath(w), 15, fxFile)).start();
                break;
            }
            case WAIT: {
                // загрузка уже идёт — вью получит шрифт, когда файл появится
                pendingViews.remove(v);
                pendingViews.pending.add(new Pair(new WeakReference<>(v), pad));
                break;
            }
            // SYSTEM neither changes the view nor queues it.
            case SYSTEM:
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
