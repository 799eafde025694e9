/*
 * Captures the arguments for ScreenCapture.captureFrame so the call can run later as a Runnable.
 */
package app.ui;

import functions.Action;
import runtime.Config;
import runtime.FunctionObject;
import runtime.ValueRef;

/** Отложенный вызов ScreenCapture.captureFrame с сохранёнными аргументами. */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final ValueRef label;
    public final Config config;
    public final FunctionObject action;
    public final ScreenCapture capture;
    public final ResultCallback host;
    public final long delay;

    /**
     * The action is cast to FunctionObject here, so an Action that is not a FunctionObject fails
     * at construction rather than when run.
     */
    public DispatchTask(ScreenCapture capture, ResultCallback host, long ms, ValueRef label, Config cfg, Action action, int kind) {
        this.kind = kind;
        this.capture = capture;
        this.host = host;
        this.delay = ms;
        this.label = label;
        this.config = cfg;
        this.action = (FunctionObject) action;
    }

    @Override
    public final void run() {
        // Every kind value leads to the same captureFrame call with the stored capture, host, delay,
        // label, config and action.
        switch (this.kind) {
            case 0:
                ScreenCapture.captureFrame(this.capture, this.host, this.delay, this.label, this.config, (Action) this.action);
                return;
            default:
                ScreenCapture.captureFrame(this.capture, this.host, this.delay, this.label, this.config, (Action) this.action);
                return;
        }
    }
}
