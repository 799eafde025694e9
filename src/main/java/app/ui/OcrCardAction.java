/*
 * Two-argument callback that takes a looked-up word and a completion callback. It hides and resets
 * the overlay's card host, then shares a sentence image built from the overlay's bitmap and OCR
 * result, using the rotation angle, image offset, origin value and label given to it. When the
 * bitmap or OCR result is gone, it sends the callback the image-closed message.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import fun.garvevia.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class OcrCardAction implements Function2 {
    public final LensOverlay session;
    public final int angle;
    public final OcrTail imageSize;
    public final Ref.IntRef origin;
    public final String label;

    public OcrCardAction(LensOverlay session, int angle, OcrTail imageSize, Ref.IntRef origin, String label) {
        this.session = session;
        this.angle = angle;
        this.imageSize = imageSize;
        this.origin = origin;
        this.label = label;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        LookupWord word = (LookupWord) firstArg;
        Function1 callback = (Function1) secondArg;
        Intrinsics.checkNotNullParameter(word, "\u0441\u043b\u043e\u0432\u043e");
        Intrinsics.checkNotNullParameter(callback, "\u0433\u043e\u0442\u043e\u0432\u043e");
        int offset = imageSize.offset;
        int originValue = origin.element;
        LensOverlay lensOverlay = session;
        // The host must implement Source, since it is cast to one on every call.
        ContextWrapper card = lensOverlay.host;
        ((Source) card).onHidden();
        ((Source) card).onReset();
        Bitmap bitmap = lensOverlay.bitmap;
        WrappedText wrappedText = lensOverlay.ocrResult;
        if (bitmap != null && wrappedText != null) {
            Context context = lensOverlay.context;
            // Bars are taken from the host only in spot mode, otherwise Bars.ZERO is passed.
            Bars bars = lensOverlay.spotMode ? ((Source) card).state() : Bars.ZERO;
            String cardId = ((Source) card).id();
            // The "lens_card_whole" preference defaults to true when unset.
            boolean whole = ((SharedPreferences) lensOverlay.settings.primary).getBoolean("lens_card_whole", true);
            ActionHandler2 handler = new ActionHandler2(lensOverlay, word, callback, 2);
            AppUtilsKt.shareSentenceImage(context, bitmap, wrappedText, angle, offset, originValue, label, word, bars, cardId, whole, handler);
        } else {
            callback.invoke(lensOverlay.context.getString(R.string.ocr_image_closed));
        }
        return Unit.INSTANCE;
    }
}
