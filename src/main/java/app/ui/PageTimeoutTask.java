/*
 * Runs when an offline-dictionary page has not answered within delayMs. It removes that page's Job
 * from OfflineDictionary.pendingRequests and, if the job exists and is not cancelled, marks it
 * cancelled, logs the delay and reruns the lookup through fallbackLookup with the job's key and
 * handle.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.util.Log;


public final class PageTimeoutTask implements Runnable {
    public final int pageId;
    public final long delayMs;
    public final Context context;

    public PageTimeoutTask(int pageId, long delayMs, Context context) {
        this.pageId  = pageId;
        this.delayMs = delayMs;
        this.context = context;
    }

    @Override
    public final void run() {
        Job pending = (Job) OfflineDictionary.pendingRequests.remove(Integer.valueOf(pageId));
        // Because the entry is removed first, a later run for the same pageId finds nothing and
        // does nothing.
        if (pending != null && !pending.cancelled) {
            pending.cancelled = true;
            Log.w("NmnLensDict", "страница офлайн-словаря молчит " + this.delayMs + " мс — ухожу мимо неё");
            Handler mainHandler = OfflineDictionary.mainHandler;
            String key = pending.key;
            a0.c handle = (a0.c) pending.response;
            OfflineDictionary.fallbackLookup(this.context, key, handle);
        }
    }
}
