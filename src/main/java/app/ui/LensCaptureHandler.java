/*
 * Callback for a screen-capture result that ignores any result whose token no longer matches the
 * service's sessionId, so a stale capture cannot disturb a newer session. A matching result always
 * ends the session. A null result shows a shot-failed or session-ended toast, depending on
 * ReplyUtils.projectionActive. With id 0 a bitmap is frozen in LUPA mode. With any other id it is
 * stored as frozenBitmap, the offline dictionary is prepared, and text recognition starts with a
 * LensCallback that carries the same token.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Handler;

import fun.garvevia.app.LensService;
import fun.garvevia.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LensCaptureHandler implements Function1 {
    public final int id;
    public final int token;
    public final LensService service;

    /**
     * The branch selector is the last argument, after the token and the service.
     */
    public LensCaptureHandler(int tokenIn, LensService serviceIn, int n) {
        this.id = n;
        this.token = tokenIn;
        this.service = serviceIn;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                // Ignore results of an outdated capture session.
                if (this.token == this.service.sessionId) {
                    this.service.sessionActive = false;
                    if (obj == null) {
                        LensService serviceVar = this.service;
                        // For id 0 a failed capture also resets the drag state before the toast.
                        serviceVar.dragging = false;
                        serviceVar.lastPoint = null;
                        serviceVar.updateBubbleFlags(false, false);
                        LensService serviceVar2 = this.service;
                        String string;
                        if (ReplyUtils.projectionActive) {
                            string = LocaleResources.getFormattedString(R.string.lens_shot_failed);
                        } else {
                            string = LocaleResources.getFormattedString(R.string.lens_session_ended);
                        }
                        serviceVar2.toast(string);
                    } else {
                        this.service.freeze((Bitmap) obj, CaptureMode.LUPA);
                    }
                }
                return Unit.INSTANCE;
            default:
                if (this.token == this.service.sessionId) {
                    this.service.sessionActive = false;
                    // Here the bubble flags are cleared for success and failure alike, before the
                    // result is inspected.
                    this.service.updateBubbleFlags(false, false);
                    if (obj == null) {
                        LensService serviceVar3 = this.service;
                        String string2;
                        if (ReplyUtils.projectionActive) {
                            string2 = LocaleResources.getFormattedString(R.string.lens_shot_failed);
                        } else {
                            string2 = LocaleResources.getFormattedString(R.string.lens_session_ended);
                        }
                        serviceVar3.toast(string2);
                    } else {
                        Bitmap bitmapThen = (Bitmap) obj;
                        LensService serviceVar4 = this.service;
                        serviceVar4.frozenBitmap = bitmapThen;
                        // The "lens" source is marked pending and the offline page task posted to
                        // the main thread before recognition starts.
                        ImageTextScanner.INSTANCE.markPending("lens");
                        LensService context = this.service;
                        Handler handler = OfflineDictionary.mainHandler;
                        OfflineDictionary.runOnMain(new OfflinePageTask(1, "lens"));
                        OfflineDictionary.warmUp(context);
                        Bars state = this.service.state();
                        ImageTextScanner.recognizeAsync(new TaskRunner(this.service, bitmapThen, state, 7), new LensCallback(this.token, this.service, bitmapThen, 1));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
