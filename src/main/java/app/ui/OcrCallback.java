/*
 * Delivers an asynchronous result to whichever screen started the request, and drops it if a newer
 * request has started since. mode is fixed by the constructor used: 0 for a LookupPanel getting an
 * OtaResult, 1 for an OcrActivity getting an r5.c. Both branches compare the stored requestId with
 * the target's current counter, so only the latest request's result is ever applied.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Log;

import app.compat.ResultCompat;
import fun.garvevia.app.OcrActivity;
import fun.garvevia.app.R;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OcrCallback implements Function1 {
    public final int mode;

    public final Object target;

    public final int requestId;

    /**
     * Constructor for the OCR screen; it sets mode to 1, so invoke takes the default branch.
     */
    public OcrCallback(int requestId, OcrActivity ocrActivity) {
        this.mode = 1;
        this.requestId = requestId;
        this.target = ocrActivity;
    }

    /**
     * Always returns Unit; it reaches the target through target and checks staleness with
     * requestId.
     */
    public final Object invoke(Object obj) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.target;
        int requestId = this.requestId;
        switch (i) {
            case 0:
                OtaResult otaResult = (OtaResult) obj;
                Intrinsics.checkNotNullParameter(otaResult, "result");
                LookupPanel lookupPanel = (LookupPanel) obj2;
                // A panel that is hidden, or whose requestCount has moved past this callback's id,
                // silently ignores the result.
                if (lookupPanel.isShowing() && requestId == lookupPanel.requestCount) {
                    lookupPanel.onResult(otaResult);
                    break;
                }
                break;
            default:
                Result result = (Result) obj;
                OcrActivity activity = (OcrActivity) obj2;
                // Results are applied only for the activity's current requestCounter and only
                // while the activity is not destroyed.
                if (requestId == activity.requestCounter && !activity.isDestroyed()) {
                    Object value = ResultCompat.unbox(result);
                    Throwable th = ResultCompat.exceptionOf(value);
                    // When r5.c.a yields no Throwable, the value is read as an r5.a_2 whose f is
                    // the Bitmap to scan and whose g becomes snippetText.
                    if (th == null) {
                        Pair pair = (Pair) value;
                        Bitmap bitmap = (Bitmap) pair.getFirst();
                        activity.sourceLabel = (String) pair.getSecond();
                        LensOverlay lensOverlay = activity.screen;
                        // screen must already be set; if not, the Kotlin uninitialized-property
                        // exception is thrown.
                        if (lensOverlay == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("\u044d\u043a\u0440\u0430\u043d");
                            throw null;
                        }
                        lensOverlay.recognize(bitmap, null);
                    } else {
                        // A failure is logged with its Throwable and shown to the user as a
                        // localized status message on the overlay; snippetText is left as it was.
                        Log.w("NmnOcr", "\u043a\u0430\u0440\u0442\u0438\u043d\u043a\u0430 \u043d\u0435 \u043e\u0442\u043a\u0440\u044b\u043b\u0430\u0441\u044c", th);
                        LensOverlay lensOverlay2 = activity.screen;
                        if (lensOverlay2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("\u044d\u043a\u0440\u0430\u043d");
                            throw null;
                        }
                        int requestCode = OcrActivity.DEFAULT_MODE;
                        lensOverlay2.showStatus(LocaleResources.getFormattedString(R.string.oa_ne_poluchilos_otkryt_kartinku_podelites));
                        break;
                    }
                }
                break;
        }
        return unit;
    }

    /**
     * Constructor for the lookup panel; it sets mode to 0.
     */
    public OcrCallback(LookupPanel lookupPanel, int requestId) {
        this.mode = 0;
        this.target = lookupPanel;
        this.requestId = requestId;
    }
}
