/*
 * Callback that runs when a word is picked from a lens OCR result. It takes the picked request and
 * a completion function, stamps the time on the service, and asks AppUtilsKt.shareSentenceImage to
 * build a sentence image from the captured bitmap and frame. The box and offset values it passes
 * on come from the OcrHit, OcrTail and Config given at construction. Completion goes through an
 * ActionHandler that wraps the supplied function.
 */
package app.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.SystemClock;

import app.bridge.AppController;
import fun.garvevia.app.LensService;
import fun.garvevia.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LensOcrTask implements Function2 {
    public final String label;
    public final Ref.IntRef settings;
    public final LensService service;
    public final Bitmap bitmap;
    public final WrappedText frame;
    public final OcrHit config;
    public final OcrTail scale;

    public LensOcrTask(LensService service, Bitmap bitmap, WrappedText frame, OcrHit config, OcrTail scale,
            Ref.IntRef settings, String label) {
        this.service = service;
        this.bitmap = bitmap;
        this.frame = frame;
        this.config = config;
        this.scale = scale;
        this.settings = settings;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LensService lensService = this.service;
        Bitmap bitmap = this.bitmap;
        WrappedText frame = this.frame;
        OcrHit ocrHit = this.config;
        OcrTail zoomBounds = this.scale;
        Ref.IntRef taskSettings = this.settings;
        String morphRoots = this.label;
        LookupWord picked = (LookupWord) obj;
        Function1 done = (Function1) obj2;
        boolean active = LensService.running;
        Intrinsics.checkNotNullParameter(picked, "\u0441\u043b\u043e\u0432\u043e");
        Intrinsics.checkNotNullParameter(done, "\u0433\u043e\u0442\u043e\u0432\u043e");
        // Records the uptime of this pick before the image work starts; SystemClock.uptimeMillis
        // does not advance during deep sleep.
        lensService.sectionIndex.timestampMillis = SystemClock.uptimeMillis();
        int block = ocrHit.block;
        int offset = zoomBounds.offset;
        int right = taskSettings.element;
        Bars target = lensService.state();
        String target2 = LocaleResources.getFormattedString(R.string.ocr_snimok_ekrana);
        AppController prefs = lensService.prefs;
        // prefs must be assigned before any pick is handled; otherwise this throws an
        // uninitialized-property error instead of passing null on.
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        AppUtilsKt.shareSentenceImage(lensService, bitmap, frame, block, offset, right, morphRoots, picked, target,
                target2, ((SharedPreferences) prefs.primary).getBoolean("lens_card_whole", true),
                new ActionHandler(lensService, 1, done));
        // Always returns Unit; done is handed to the ActionHandler rather than called here.
        return Unit.INSTANCE;
    }
}
