/*
 * Application start-up. Every process first installs the string and plural formatters used by
 * LocaleResources. Every process except :sleeplock then applies the locale, wraps the default
 * uncaught-exception handler with CrashReporter, starts a background load and posts a delayed task
 * on the main thread.
 */
package fun.garvevia.app;

import app.bridge.BridgeDispatcher;
import app.bridge.MessageRunnable;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import app.text.ThemeFactory;

import app.ui.ApiClient;
import app.ui.CrashReporter;
import app.ui.ErrorReporter;
import app.ui.LoadTask;
import app.ui.LocaleHelper;
import app.ui.LocaleResources;
import app.ui.ValueMapper;
import kotlin.text.StringsKt;

public final class GarveviaApp extends Application {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
        // These are set before the process check, so the :sleeplock process can format strings
        // too.
        LocaleResources.stringFormatter = new ThemeFactory(4, this);
        LocaleResources.pluralFormatter = new BridgeDispatcher(11, this);
        // Процесс ":sleeplock" остальную инициализацию не проходит.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && StringsKt
                .endsWith(Application.getProcessName(),
                        ":sleeplock", false)) return;
        LocaleHelper.appContext = getApplicationContext();
        LocaleHelper.applyLocale(getApplicationContext(),
                false);
        ErrorReporter.app = this;

        // The previous handler is handed to CrashReporter rather than dropped.
        Thread.UncaughtExceptionHandler prev =
                Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashReporter(this, prev));

        Context appCtx = getApplicationContext();
        ApiClient.runAsync(new LoadTask(appCtx, 3), new ValueMapper(20));
        int startDelayed = 15;
        // The delay is 5 × 60 × 1000 = 300000 ms, five minutes after start, on the main looper.
        new Handler(getMainLooper())
                .postDelayed(new MessageRunnable(startDelayed, this),
                        5 * 60 * 1000L);

    }

}
