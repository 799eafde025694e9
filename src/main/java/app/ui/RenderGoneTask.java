/*
 * Deferred report builder. When invoked, it passes build info, the tag "render-gone", a phase of
 * "run" or "boot" taken from ErrorReporter.busy, and "crash" or "killed" taken from the flag to
 * ErrorReport.buildReport.
 */
package app.ui;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/** Собирает отчёт о пропаже процесса отрисовки: падение или убийство системой. */
public final class RenderGoneTask implements Function0 {
    public final Context context;
    public final boolean crashed;

    public RenderGoneTask(Context ctx, boolean crashed) {
        this.context = ctx;
        this.crashed = crashed;
    }

    @Override public Object invoke() {
        Context ctx = this.context;
        boolean died = this.crashed;
        // The phase is read when invoke runs, not at construction, so it reflects the state at the
        // time the report is built.
        return ErrorReport.buildReport(WebOta.buildInfo(ctx),
                "render-gone",
                ErrorReporter.busy ? "run" : "boot",
                null, null, null,
                died ? "crash" : "killed", null, 440);
    }
}
