/*
 * Handles the result of an evaluateJavascript call for one tab. A reply is ignored if the shell
 * has since moved to another tab or callback; otherwise it becomes true, false or a delayed retry.
 */
package app.ui;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Ответ evaluateJavascript: "1" — да, "x" — нет, иначе повторная проверка через 250 мс. */
public final class JsResultCallback implements ValueCallback {
    public final ShellView shell;
    public final String tabKey;
    public final Function1 callback;

    public JsResultCallback(ShellView shellView, String tabKey, Function1 callback) {
        this.shell = shellView;
        this.tabKey = tabKey;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        ShellView shellView = this.shell;
        // Stale replies are dropped: both the pending tab key and the callback must still match
        // the ones this instance was built with.
        if (Intrinsics.areEqual(shellView.pendingTab, this.tabKey) && shellView.tabCallback == this.callback) {
            String str = (String) obj;
            // The value arrives JSON-encoded, so the strings compared here include their
            // surrounding quotes.
            Boolean bool = Intrinsics.areEqual(str, "\"1\"") ? Boolean.TRUE : Intrinsics.areEqual(str, "\"x\"") ? Boolean.FALSE : null;
            if (bool == null) {
                shellView.mainHandler.postDelayed(new WebRunnable(shellView, 2), 250L);
                return;
            }
            // Clearing pendingTab before invoking makes any later reply for the same request fail
            // the check above.
            shellView.pendingTab = null;
            this.callback.invoke(bool);
        }
    }
}
