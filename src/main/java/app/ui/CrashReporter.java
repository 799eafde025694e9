/*
 * Handles an uncaught exception by saving an error report through ErrorReporter, with the elapsed
 * uptime and a "run" or "boot" phase taken from ErrorReporter.busy. It then hands the crash to the
 * handler it replaced, or ends the process itself if there was none.
 */
package app.ui;

import android.os.Process;
import android.os.SystemClock;

import fun.garvevia.app.GarveviaApp;

/** Records an uncaught exception as an error report, then passes it on to the previous handler. */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public final GarveviaApp app;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter(GarveviaApp app, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.app = app;
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        GarveviaApp app = this.app;
        Thread.UncaughtExceptionHandler previous = this.defaultHandler;
        try {
            // Uptime since ErrorReporter.startedAt, for example 5000 ms after start, is handed to
            // WebOta.recordCrash before the report is built.
            WebOta.recordCrash(app, SystemClock.elapsedRealtime() - ErrorReporter.startedAt);
            ErrorReporter reporter = ErrorReporter.INSTANCE;
            reporter.saveReport(app, ErrorReport.buildReport(WebOta.buildInfo(app), "native", ErrorReporter.busy ? "run" : "boot", error.getClass().getName(), error.getMessage(), ErrorReport.stackLines(error), "uncaught", null, 384));
        } catch (Throwable ignored) {
            // the report is best effort and must not hide the original crash
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        } else {
            // With no previous handler, the process is killed and exit code 10 is set; the throw
            // runs only if System.exit ever returns.
            Process.killProcess(Process.myPid());
            System.exit(10);
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }
}
