/*
 * Handles two asynchronous lens results for LensService, chosen by kind: 0 receives a captured
 * bitmap, and any other value receives an OCR result for a frozen bitmap. Both drop results whose
 * session id no longer matches the service's current one, so late answers from an earlier session
 * change nothing. The constructor takes the session id first and the kind last.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Log;

import app.compat.ResultCompat;
import fun.garvevia.app.LensService;
import fun.garvevia.app.R;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LensCallback implements Function1 {
    public final int kind;
    public final Object extra;
    public final int sessionId;
    public final LensService service;

    public LensCallback(int i, LensService lensService, Object obj, int i2) {
        this.kind = i2;
        this.sessionId = i;
        this.service = lensService;
        this.extra = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int i = this.sessionId;
                LensService lensService = this.service;
                CaptureMode captureMode = (CaptureMode) this.extra;
                Bitmap bitmap = (Bitmap) obj;
                // A finished capture clears sessionActive. A null bitmap resets the bubble flags
                // and shows a toast chosen by ReplyUtils.sessionAlive; otherwise the bitmap is
                // frozen with the capture mode.
                if (i == lensService.sessionId) {
                    lensService.sessionActive = false;
                    if (bitmap == null) {
                        lensService.updateBubbleFlags(false, false);
                        lensService.toast(ReplyUtils.sessionAlive ? LocaleResources.get(R.string.lens_shot_failed) : LocaleResources.get(R.string.lens_session_ended));
                        break;
                    } else {
                        lensService.freeze(bitmap, captureMode);
                        break;
                    }
                }
                break;
            default:
                int i2 = this.sessionId;
                LensService lensService2 = this.service;
                Bitmap bitmap2 = (Bitmap) this.extra;
                Result result = (Result) obj;
                // The OCR result counts only while the bitmap it ran on is still the frozen one,
                // compared by reference, so a new freeze in the same session discards it.
                if (i2 == lensService2.sessionId && lensService2.frozenBitmap == bitmap2) {
                    Object value = ResultCompat.unbox(result);
                    Throwable thA = ResultCompat.exceptionOf(value);
                    if (thA == null) {
                        WrappedText wrappedText = (WrappedText) value;
                        Log.i("NmnLens", "линза: блоков " + wrappedText.lines.size() + ", знаков " + wrappedText.toWrappedText().length());
                        if (wrappedText.lines.isEmpty()) {
                            lensService2.toast(LocaleResources.get(R.string.lens_no_text));
                            break;
                        } else {
                            lensService2.aimSnapshot = wrappedText;
                            // The snapshot is stored before updateAim flips aiming, and the
                            // no-match hint runs only when aiming is false after the flip.
                            lensService2.updateAim(!lensService2.aiming);
                            if (!lensService2.aiming) {
                                lensService2.hintIfNoMatch(wrappedText);
                                break;
                            }
                        }
                    } else {
                        Log.w("NmnLens", "линза: OCR не удался", thA);
                        lensService2.toast(LocaleResources.get(R.string.lens_ocr_failed));
                        break;
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
