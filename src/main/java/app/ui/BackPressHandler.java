/*
 * Back-press callback for MainActivity. It is created disabled by super(false), so it does nothing
 * until it is enabled. Kind 0 asks the page in the web shell to close its top sheet and reports
 * the outcome through a ContinuationRouter callback. Any other kind finishes the activity.
 */
package app.ui;

import android.os.Handler;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import app.library.TaskRunnable;
import fun.garvevia.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class BackPressHandler extends OnBackPressedCallback {
    public final int kind;
    public final MainActivity activity;

    public BackPressHandler(MainActivity activity, int kind) {
        super(false);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 0: {
                ShellView shell = this.activity.webView;
                if (shell == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("web");
                    throw null;
                }

                ContinuationRouter callback = new ContinuationRouter(4, this);
                Handler handler = shell.mainHandler;
                // A visibility other than 0 (View.VISIBLE) means the shell is not showing, so the
                // callback gets false at once without asking the page.
                if (shell.getVisibility() != 0) {
                    callback.invoke(Boolean.FALSE);
                } else {
                    // The done flag is shared by the timeout runnable, the script result callback
                    // and the catch below. The runnable is posted 250 ms ahead as a fallback in
                    // case the page never answers.
                    Ref.BooleanRef done = new Ref.BooleanRef();
                    TaskRunnable t = new TaskRunnable(done, 28, callback);
                    handler.postDelayed(t, 250L);
                    try {
                        // The script returns '1' only when the shell object and its closeTopSheet
                        // function exist and the call returns a truthy value. Any exception inside
                        // the page yields '0'.
                        String js = "(function(){try{return (window.__nmnShell&&window.__nmnShell.closeTopSheet&&window.__nmnShell.closeTopSheet())?'1':'0';}catch(e){return '0';}})()";
                        shell.webView.evaluateJavascript(js, new ScriptResultCallback(done, shell, t, callback));
                    } catch (Exception e) {
                        Log.w("NmnWeb", "страница не ответила про открытый лист", e);
                        // The catch reports false only if done is not yet set. It sets done and
                        // removes the pending timeout so that runnable does not also fire.
                        if (!done.element) {
                            done.element = true;
                            handler.removeCallbacks(t);
                            callback.invoke(Boolean.FALSE);
                        }
                    }
                }
                return;
            }
            default: {
                this.activity.finish();
                return;
            }
        }
    }
}
