/*
 * Handles WebView script results, with kind choosing both the target type and the action. Kinds 0
 * and 1 poll a ShellView: the string 1 clears its pending text or book, and anything else posts a
 * retry after 250ms. Kind 2 unpacks a JSON status object into ShellView fields. Other kinds pass
 * the result as a number to a CallbackDispatcher.
 */
package app.ui;

import android.webkit.ValueCallback;

import org.json.JSONObject;
import org.json.JSONTokener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class JsValueCallback implements ValueCallback {

    public final Object target;
    public final int kind;

    public JsValueCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onReceiveValue(Object result) {
        switch (this.kind) {
            case 0:
                ShellView shellView = (ShellView) this.target;
                // Script results arrive JSON-encoded, so a returned string 1 keeps its quotes, as
                // "\"1\"".
                if (Intrinsics.areEqual((String) result, "\"1\"")) {
                    shellView.pendingText = null;
                    return;
                } else {
                    // A WebRunnable with code 1 is posted after 250ms; kind 1 posts code 3.
                    shellView.mainHandler.postDelayed(new WebRunnable(shellView, 1), 250L);
                    return;
                }
            case 1:
                ShellView shellView2 = (ShellView) this.target;
                if (Intrinsics.areEqual((String) result, "\"1\"")) {
                    shellView2.pendingBook = null;
                    return;
                } else {
                    shellView2.mainHandler.postDelayed(new WebRunnable(shellView2, 3), 250L);
                    return;
                }
            case 2: {
                ShellView shellView3 = (ShellView) this.target;
                String json = (String) result;
                try {
                    // The result is a JSON string literal holding the object's JSON, so it is
                    // unwrapped once. A non-string result such as null falls back to {}, which
                    // sets all three fields to null.
                    Object parsed = new JSONTokener(json == null ? "" : json).nextValue();
                    String str = parsed instanceof String ? (String) parsed : null;
                    if (str == null) {
                        str = "{}";
                    }
                    JSONObject obj = new JSONObject(str);
                    String r = obj.optString("r");
                    // Empty or missing keys become null.
                    shellView3.readyFlag = r.length() == 0 ? null : r;
                    String err = obj.optString("e");
                    shellView3.bootError = err.length() == 0 ? null : err;
                    String label = obj.optString("l");
                    shellView3.lazyState = label.length() == 0 ? null : label;
                    // skipFallback is only set to true here, never cleared.
                    if (obj.optInt("c") == 1) {
                        shellView3.skipFallback = true;
                        return;
                    }
                    return;
                } catch (Exception exc) {
                    return;
                }
            }
            default:
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.target;
                String text = (String) result;
                Double parsed = null;
                // A numeric result such as 12.5 is passed on; null or non-numeric text like "null"
                // becomes 0.0.
                if ((text != null) && (parsed = StringsKt.toDoubleOrNull(text)) != null) {
                    double d = parsed;
                    dispatcher.invoke(d);
                    return;
                }
                dispatcher.invoke(0.0d);
                return;
        }
    }
}
