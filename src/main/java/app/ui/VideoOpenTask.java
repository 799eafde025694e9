/*
 * Deferred call that sends one heartbeat for a PingRef. b() picks the source label from kind, then
 * passes the view's context, the ref, the label and the resume flag to ApiClient.sendHeartbeat,
 * returning its result.
 */
package app.ui;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class VideoOpenTask implements Function0 {
    public final int kind;
    public final String label;
    public final BrowserView view;
    public final PingRef result;

    public VideoOpenTask(BrowserView browserView, PingRef pingRef, String label, int kind) {
        this.kind = kind;
        this.view = browserView;
        this.result = pingRef;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        Object sent;
        int kind = this.kind;
        String label = this.label;
        PingRef pingRef = this.result;
        BrowserView browserView = this.view;
        // Only kind 0 reports "youtube"; every other value, not just 1, falls into the default and
        // reports "browser-video".
        switch (kind) {
            case 0: {
                ExecutorService executor = ApiClient.executor;
                // The context is read from the view when b() runs, not when the task is built.
                Context context = browserView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                sent = ApiClient.sendHeartbeat(context, "youtube", pingRef.ref, label, pingRef.resume);
                break;
            }
            default: {
                ExecutorService executor = ApiClient.executor;
                Context context = browserView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                sent = ApiClient.sendHeartbeat(context, "browser-video", pingRef.ref, label, pingRef.resume);
                break;
            }
        }
        return sent;
    }
}
