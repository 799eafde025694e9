/*
 * One ValueCallback type whose behavior is chosen by `kind`: kind 0 flushes a CookieManager and
 * passes the Boolean result to a CallbackDispatcher, and every other kind handles one polling
 * result for a ShellView. The polling branch works together with a WebRunnable that is re-posted
 * every 250ms while the result is still pending.
 */
package app.ui;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import fun.garvevia.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class ResultCallback implements ValueCallback {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ResultCallback(Object object, int n7, Object object2) {
        this.kind = n7;
        this.target = object;
        this.arg = object2;
    }

    @Override
    public final void onReceiveValue(Object object) {
        switch (this.kind) {
            default: {
                // Polls until the page reports "1" (done) or "x" (failed), at most 40 retries
                ShellView shellView = (ShellView)this.target;
                String string = (String)this.arg;
                String string2 = (String)object;
                // A result for a file other than the one the view is still waiting on is dropped,
                // so a late reply from an older request changes nothing.
                if (!Intrinsics.areEqual(shellView.pendingFile, string)) return;
                // The value arrives as a quoted string, so the comparison includes the quote
                // marks.
                if (Intrinsics.areEqual((Object)string2, (Object)"\"1\"")) {
                    shellView.pendingFile = null;
                    return;
                }
                if (Intrinsics.areEqual((Object)string2, (Object)"\"x\"") || ++shellView.fileAttempts > 40) {
                    shellView.pendingFile = null;
                    Toast.makeText(shellView.getContext(), (CharSequence)LocaleResources.getFormattedString(R.string.ws_ne_poluchilos_dobavit_knigu_bez_seti), (int)1).show();
                    return;
                }
                // Still pending: posts the next check after 250ms, so the 40-try limit allows
                // roughly 10 seconds before the failure toast.
                shellView.mainHandler.postDelayed((Runnable)new WebRunnable(shellView, 4), 250L);
                return;
            }
            case 0: {
                CookieManager cookieManager = (CookieManager)this.target;
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher)this.arg;
                Boolean bl = (Boolean)object;
                // Cookies are flushed to storage before the result is passed on.
                cookieManager.flush();
                // The callback result must not be null before it is forwarded.
                Intrinsics.checkNotNull(bl);
                callbackDispatcher.invoke(bl);
            }
        }
    }
}
