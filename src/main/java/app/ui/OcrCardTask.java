/*
 * Builds and saves a word card from an OCR capture. It crops region out of the bitmap, encodes the
 * crop and uploads it under an image/webp type. It then puts the returned filename into the card
 * JSON with the word, sentence and source title, and saves the card through ApiClient. A crop or
 * encode failure is swallowed and the card is saved without an image. The result pairs the save
 * outcome with whether an image filename was attached.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class OcrCardTask implements Function0 {

    public final OcrBox region;
    public final Bitmap bitmap;
    public final LookupWord word;
    public final String sentence;
    public final String sourceTitle;
    public final Context context;

    public OcrCardTask(OcrBox region, Bitmap bitmap, LookupWord word, String sentence,
                       String sourceTitle, Context context) {
        this.region = region;
        this.bitmap = bitmap;
        this.word = word;
        this.sentence = sentence;
        this.sourceTitle = sourceTitle;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Bitmap cropped;
        byte[] encoded;

        if (this.region == null) {
            cropped = null;
        } else {
            Object result;
            OcrBox box = this.region;
            Bitmap source = this.bitmap;
            try {
                // Coordinates are clamped so the crop lies inside the bitmap and is at least 1x1.
                // On an 800x600 bitmap, a box at left -20, top 590, 100 wide and 50 high becomes
                // left 0, top 590, width 100, height 10.
                int left = RangesKt.coerceIn((int) box.left, 0, source.getWidth() - 1);
                int top = RangesKt.coerceIn((int) box.top, 0, source.getHeight() - 1);
                int w = RangesKt.coerceIn((int) box.width(), 1, source.getWidth() - left);
                int h = RangesKt.coerceIn((int) box.height(), 1, source.getHeight() - top);
                result = Bitmap.createBitmap(source, left, top, w, h);
            } catch (Throwable e) {
                result = new Result.Failure(e);
            }
            // Any exception from cropping leaves cropped null, which skips encoding and upload.
            cropped = result instanceof Result.Failure ? null : (Bitmap) result;
        }

        if (cropped == null) {
            encoded = null;
        } else {
            Object res;
            try {
                res = MediaTrackHelper.encodeBitmap(cropped);
            } catch (Throwable e) {
                res = new Result.Failure(e);
            }
            encoded = res instanceof Result.Failure ? null : (byte[]) res;
        }

        // createBitmap can return the source itself, so only a separate crop is recycled and the
        // caller's bitmap stays usable.
        if (cropped != null && cropped != this.bitmap) {
            cropped.recycle();
        }

        String imageFilename = null;
        if (encoded != null) {
            ExecutorService executor = ApiClient.executor;
            // imageFilename stays null if nothing was encoded; otherwise it is whatever
            // uploadMedia returns.
            imageFilename = ApiClient.uploadMedia(this.context, encoded, "image/webp", "ocr-frame.webp");
        }

        JSONObject card = MediaTrackHelper.buildCardJson(
                this.word, "manga", "", this.sourceTitle, this.sentence, imageFilename, null, null);

        ExecutorService executor2 = ApiClient.executor;
        OtaResult result2 = ApiClient.saveWord(this.context, card);
        return new Pair(result2, imageFilename != null);
    }
}
