/*
 * Captures the arguments for ScreenCapture.captureFrame so the call can run later as a Runnable.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;

/** Отложенный вызов ScreenCapture.captureFrame с сохранёнными аргументами. */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Ref.LongRef label;
    public final Ref.IntRef config;
    public final FunctionReferenceImpl action;
    public final ScreenCapture capture;
    public final Function1 host;
    public final long delay;

    /**
     * The action is cast to FunctionReferenceImpl here, so a Function0 that is not a function
     * reference fails at construction rather than when run.
     */
    public DispatchTask(ScreenCapture capture, Function1 host, long ms, Ref.LongRef label, Ref.IntRef cfg, Function0 action, int kind) {
        this.kind = kind;
        this.capture = capture;
        this.host = host;
        this.delay = ms;
        this.label = label;
        this.config = cfg;
        this.action = (FunctionReferenceImpl) action;
    }

    @Override
    public final void run() {
        // Every kind value leads to the same captureFrame call with the stored capture, host, delay,
        // label, config and action.
        switch (this.kind) {
            case 0:
                ScreenCapture.captureFrame(this.capture, this.host, this.delay, this.label, this.config, (Function0) this.action);
                return;
            default:
                ScreenCapture.captureFrame(this.capture, this.host, this.delay, this.label, this.config, (Function0) this.action);
                return;
        }
    }
}
