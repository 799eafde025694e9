/*
 * Queues one of three deferred jobs: delivering a stored result to an activity result registry,
 * reporting an IntentSender failure back through that registry, or applying a typeface and style
 * to a TextView. The fields change meaning by task: h holds the registry or typeface, g the
 * request code or style, and i the payload or view. The TextView constructor pins task 2, which
 * reaches the default branch.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.widget.TextView;

import app.script.DocumentScript;

import java.io.Serializable;

/** Runnable that delivers an activity result, reports an intent sender failure, or applies a typeface. */
public final class f implements Runnable {
    public final int f;
    public final Object h;
    public final int g;
    public final Object i;

    public f(androidx.activity.result.g_2 registry, int requestCode, Object payload, int task) {
        this.f = task;
        this.h = registry;
        this.g = requestCode;
        this.i = payload;
    }

    public f(TextView textView, Typeface typeface, int style) {
        this.f = 2;
        this.i = textView;
        this.h = typeface;
        this.g = style;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int task = this.f;
        Object payload = this.i;
        int code = this.g;
        Object owner = this.h;
        switch (task) {
            case 0: {
                androidx.activity.result.g_2 registry = (androidx.activity.result.g_2) owner;
                Serializable result = (Serializable) ((DocumentScript) payload).payload;
                // Request codes with no registered key are ignored.
                String key = (String) registry.b.get(code);
                if (key != null) {
                    androidx.activity.result.e_2 entry = (androidx.activity.result.e_2) registry.f.get(key);
                    // With no entry for the key, the result is removed from h and stored in g
                    // under that key instead of being delivered.
                    if (entry == null) {
                        registry.h.remove(key);
                        registry.g.put(key, result);
                        return;
                    }
                    androidx.activity.result.b_2 callback = entry.a;
                    // The callback fires only if the key was still in e; because it is removed, a
                    // result is delivered at most once per key in e.
                    if (registry.e.remove(key)) {
                        callback.e(result);
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                androidx.activity.result.g_2 registry2 = (androidx.activity.result.g_2) owner;
                // Wraps the exception in an intent carrying the intent-sender-request action, then
                // passes it to registry.a with the request code and result code 0.
                Intent putExtra = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) payload);
                registry2.a(code, 0, putExtra);
                return;
            }
            default:
                ((TextView) payload).setTypeface((Typeface) owner, code);
                return;
        }
    }
}
