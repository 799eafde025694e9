/*
 * Turns the result of a script run in the web view into a single boolean answer for a callback.
 */
package app.ui;

import android.webkit.ValueCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.library.TaskRunnable;

public final class ScriptResultCallback implements ValueCallback {
    public final Ref.BooleanRef guard;
    public final ShellView webView;
    public final TaskRunnable timeoutTask;
    public final ContinuationRouter callback;

    public ScriptResultCallback(Ref.BooleanRef guard, ShellView webView, TaskRunnable timeoutTask, ContinuationRouter callback) {
        this.guard = guard;
        this.webView = webView;
        this.timeoutTask = timeoutTask;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        Ref.BooleanRef flag = this.guard;
        // Ответ принимается только один раз.
        if (flag.element) return;
        flag.element = true;
        // Removing the pending timeout task stops it from firing after an answer has arrived.
        this.webView.mainHandler.removeCallbacks(this.timeoutTask);
        // WebView hands back script results as JSON text, so a script that returns the string 1
        // arrives with its quotes. Any other value, including null, gives false.
        Boolean ok = Intrinsics.areEqual(result, "\"1\"");
        this.callback.invoke(ok);
    }
}
