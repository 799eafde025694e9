/*
 * Decodes images from content URIs, finds text in them with one shared detector, and turns the
 * results into OcrRaw pages of blocks, lines and symbols. loadBitmap downsamples, resizes and
 * rotates a picture into ARGB_8888. recognize runs a first pass through recognizeTiled, which cuts
 * long images into strips, reads each with runTextRecognition and stitches the lines back
 * together; for coloured frames it adds a saturation pass and colour-mask passes merged in through
 * LensManager.mergeSegments, and optionally edge profiles from refineBounds. recognizeRegion runs
 * the same chain on a crop. The detector is created lazily and shared; a single-thread executor
 * runs the async work in order, and runTextRecognition blocks, so it refuses the main thread.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.mlkit.vision.text.internal.zzn;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class ImageTextScanner {
    /**
     * Created once inside runTextRecognition under the INSTANCE monitor. It is volatile so that
     * the unlocked read at the start of that method sees a fully published detector.
     */
    public static volatile zzn detector;
    /**
     * Set after the one-time setup on the application context, even when that setup threw
     * IllegalStateException, so the setup is never attempted a second time.
     */
    public static volatile boolean initialized;
    /**
     * Static methods reach the instance methods recognizeTiled and runTextRecognition through this
     * object, and its monitor guards the lazy creation of the detector.
     */
    public static final ImageTextScanner INSTANCE = new ImageTextScanner();
    /**
     * A single worker thread, so queued recognitions and reset tasks run one at a time in
     * submission order. Work submitted here also stays off the main thread, which
     * runTextRecognition rejects.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(6));

    /**
     * Ownership passes to this method: the argument may be recycled, so callers must continue only
     * with the returned bitmap. A bitmap that is already ARGB_8888 comes back untouched. If the
     * copy fails and yields null, the original is returned still in its old config.
     */
    public static final Bitmap toArgb8888(Bitmap bitmap) {
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            Log.i("NmnOcr", "картинка в " + bitmap.getConfig() + " — перевожу в ARGB_8888");
            Bitmap converted = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            if (converted != null) {
                // The identity check keeps the returned bitmap from being recycled when copy hands
                // back the same object; only a distinct source is released.
                if (converted != bitmap) {
                    bitmap.recycle();
                    bitmap = converted;
                } else {
                    bitmap = converted;
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns at once. The PostRunnable built from both arguments runs later on the executor
     * thread, after every task queued before it.
     */
    public static final void recognizeAsync(Function0 bitmap, Function1 block) {
        PostRunnable task = new PostRunnable(2, bitmap, block);
        executor.execute(task);
    }

    /**
     * Never lets a query failure escape: any throwable is wrapped in r5.b_2 and mapped to null at
     * the end. The result is also null when the provider returns no cursor or no rows; otherwise
     * it is the first row's single requested column, which may itself be null.
     */
    public static final String getDisplayName(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Object result;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor == null) {
                result = null;
                return (String) result;
            }
            try {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(0);
                } else {
                    result = null;
                }
            } catch (Throwable th) {
                // On a failure while reading, h4.t_2.a receives the cursor and the original
                // throwable before the rethrow, and the rethrown error then lands in the outer
                // catch, so the caller still gets null. The close below runs only on the normal
                // path.
                try {
                    throw th;
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(cursor, th);
                    throw th2;
                }
            }
            cursor.close();
        } catch (Throwable th3) {
            result = new Result.Failure(th3);
        }
        return (String) (!(result instanceof Result.Failure) ? result : null);
    }

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Raw HashSet whose every access is synchronized on the set itself. Because it is a set,
     * marking one tag twice still needs only one unmark to clear it.
     */
    public static final HashSet pendingTags = new HashSet();

    public static final void markPending(String tag) {
        HashSet hashSet = pendingTags;
        synchronized (hashSet) {
            hashSet.add(tag);
        }
    }

    /**
     * The emptiness check is taken inside the lock, but the reset is submitted outside it.
     * Removing a tag that was never marked still queues a reset if the set is empty. Example: mark
     * A, mark B, unmark A queues nothing; unmark B queues one ResetTask, which runs after any
     * recognition already on the executor.
     */
    public static final void unmarkPending(String tag) {
        boolean isEmpty;
        HashSet hashSet = pendingTags;
        synchronized (hashSet) {
            hashSet.remove(tag);
            isEmpty = hashSet.isEmpty();
        }
        if (isEmpty) {
            executor.execute(new app.tasks.ResetTask(2));
        }
    }

    /**
     * Throws IOException from the content streams and IllegalArgumentException when nothing
     * decodable is found. On the older path the URI is opened up to three times: for bounds, for
     * pixels and for EXIF.
     */
    public static final Bitmap loadBitmap(Context context, Uri uri) throws IOException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // From API 28 ImageDecoder decodes in one step with ImageHeaderListener, and the result
        // only goes through toArgb8888. No sampling, resizing or EXIF step below applies on this
        // path.
        if (Build.VERSION.SDK_INT >= 28) {
            ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), uri);
            Intrinsics.checkNotNullExpressionValue(source, "createSource(...)");
            Bitmap bitmap = ImageDecoder.decodeBitmap(source, new ImageHeaderListener());
            Intrinsics.checkNotNullExpressionValue(bitmap, "decodeBitmap(...)");
            return toArgb8888(bitmap);
        }
        ContentResolver contentResolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode fills only outWidth and outHeight and allocates no pixels. When the
        // stream is null or the size cannot be read, the dimensions stay non-positive and the
        // sample size falls back to 1.
        options.inJustDecodeBounds = true;
        InputStream boundsStream = contentResolver.openInputStream(uri);
        if (boundsStream != null) {
            try {
                BitmapFactory.decodeStream(boundsStream, null, options);
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(boundsStream, th);
                    throw th2;
                }
            }
            boundsStream.close();
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int sampleSize;
        if (outWidth > 0 && outHeight > 0) {
            // The two values from computeScaledSize act as the minimum width and height that
            // sampling must not go below.
            Pair scaled = LensManager.computeScaledSize(outWidth, outHeight, 12);
            int lim = ((Number) scaled.getFirst()).intValue();
            int limH = ((Number) scaled.getSecond()).intValue();
            // largest power of two that still keeps both sides at or above the target size
            sampleSize = 1;
            // Worked example with limits 1000×750 on a 4000×3000 image: a factor of 2 gives
            // 2000×1500 and is kept; 4 gives 1000×750 and is kept; 8 gives 500, which is below
            // 1000, so the loop stops at 4.
            while (true) {
                int next = sampleSize * 2;
                if (outWidth / next < lim || outHeight / next < limH) {
                    break;
                }
                sampleSize = next;
            }
            // the decoded image must stay within 16 megapixels
            while ((long) (outWidth / sampleSize) * (outHeight / sampleSize) > 16000000L) {
                sampleSize *= 2;
            }
        } else {
            sampleSize = 1;
        }
        options2.inSampleSize = sampleSize;
        options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A fresh stream is needed because the bounds pass has already consumed the first one.
        InputStream imageStream = contentResolver.openInputStream(uri);
        if (imageStream == null) {
            throw new IllegalArgumentException("не картинка");
        }
        Bitmap loaded;
        try {
            loaded = BitmapFactory.decodeStream(imageStream, null, options2);
        } catch (Throwable th4) {
            try {
                throw th4;
            } catch (Throwable th5) {
                CloseableKt.closeFinally(imageStream, th4);
                throw th5;
            }
        }
        imageStream.close();
        // decodeStream returns null for data it cannot decode, and that is reported the same way
        // as a missing stream.
        if (loaded == null) {
            throw new IllegalArgumentException("не картинка");
        }
        // Sampling only reaches powers of two, so a second computeScaledSize call gives the exact
        // target. The image is rescaled only when that target differs from the decoded size, and
        // the sampled bitmap is then recycled.
        Pair exact = LensManager.computeScaledSize(loaded.getWidth(), loaded.getHeight(), 28);
        int exactWidth = ((Number) exact.getFirst()).intValue();
        int exactHeight = ((Number) exact.getSecond()).intValue();
        if ((exactWidth != loaded.getWidth()) || (exactHeight != loaded.getHeight())) {
            Bitmap scaled = Bitmap.createScaledBitmap(loaded, exactWidth, exactHeight, true);
            Intrinsics.checkNotNullExpressionValue(scaled, "createScaledBitmap(...)");
            if (scaled != loaded) {
                loaded.recycle();
            }
            loaded = scaled;
        }
        Bitmap argb = toArgb8888(loaded);
        // EXIF orientation; any failure counts as no rotation
        Object rotation;
        try {
            InputStream exifStream = contentResolver.openInputStream(uri);
            float result;
            if (exifStream == null) {
                result = 0.0f;
            } else {
                try {
                    int orientation = new ExifInterface(exifStream).getAttributeInt("Orientation", 1);
                    // Orientation 3 maps to 180°, 6 to 90° and 8 to 270°. Every other value,
                    // including the mirrored orientations and the default 1, counts as no
                    // rotation.
                    if (orientation == 3) {
                        result = 180.0f;
                    } else if (orientation == 6) {
                        result = 90.0f;
                    } else if (orientation == 8) {
                        result = 270.0f;
                    } else {
                        result = 0.0f;
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(exifStream, th);
                        throw th2;
                    }
                }
                exifStream.close();
            }
            rotation = result;
        } catch (Throwable th3) {
            rotation = new Result.Failure(th3);
        }
        Float noRotation = 0.0f;
        // An r5.b_2 marks a failed EXIF read, and that is treated as 0°.
        float degrees = ((Number) (rotation instanceof Result.Failure ? noRotation : rotation)).floatValue();
        if (degrees == 0.0f) {
            return argb;
        }
        int w = argb.getWidth();
        int h = argb.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filtered rotation swaps width and height for 90° and 270°. The unrotated ARGB copy
        // is released once a distinct rotated bitmap exists.
        Bitmap bitmaprotated = Bitmap.createBitmap(argb, 0, 0, w, h, matrix, true);
        Intrinsics.checkNotNullExpressionValue(bitmaprotated, "createBitmap(...)");
        if (bitmaprotated != argb) {
            argb.recycle();
            return bitmaprotated;
        }
        return bitmaprotated;
    }

    /** Luma (BT.601 weights) of a pixel in the buffer held by {@code buffer}. */
    public static final int luminanceAt(Ref.ObjectRef buffer, int index) {
        int pixel = ((int[]) buffer.element)[index];
        // Worked example: opaque white 0xFFFFFFFF gives (255·114 + 255·587 + 255·299)/1000 = 255,
        // and pure red 0xFFFF0000 gives 255·299/1000 = 76. Integer division truncates.
        return ((pixel & 0xFF) * 114 + (((pixel >> 8) & 0xFF) * 587 + ((pixel >> 16) & 0xFF) * 299)) / 1000;
    }

    /**
     * Reads text inside one box of the bitmap and returns the lines in full-bitmap coordinates.
     * The crop's position and size come from the box, bounded by the bitmap's size through
     * i4.j6_2.c.
     */
    public static final Passes recognizeRegion(Context context, Bitmap bitmap, OcrBox box) throws InterruptedException, ExecutionException, TimeoutException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(box, "region");
        int x = RangesKt.coerceIn((int) box.left, 0, bitmap.getWidth() - 1);
        int y = RangesKt.coerceIn((int) box.top, 0, bitmap.getHeight() - 1);
        int regionW = RangesKt.coerceIn((int) box.width(), 1, bitmap.getWidth() - x);
        int regionH = RangesKt.coerceIn((int) box.height(), 1, bitmap.getHeight() - y);
        // When the rectangle covers the whole source, the crop can be the source object itself, so
        // every recycle below checks identity first.
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, regionW, regionH);
        Intrinsics.checkNotNullExpressionValue(cropped, "createBitmap(...)");
        int regShort = Math.min(regionW, regionH);
        int regLong = Math.max(regionW, regionH);
        // small regions are upscaled so the short side reaches 64 px, capped at 2560 px on the long side
        float factor = regShort > 0 && regShort < 64 ? Math.max(1.0f, Math.min(64.0f / regShort, 2560.0f / regLong)) : 1.0f;
        if (factor > 1.0f) {
            Bitmap upscaled = Bitmap.createScaledBitmap(
                    cropped, Math.round(regionW * factor), Math.round(regionH * factor), true);
            // The plain crop is released only when it is neither the source nor the bitmap the
            // scaler returned.
            if ((cropped != bitmap) && (upscaled != cropped)) {
                cropped.recycle();
            }
            cropped = upscaled;
        }
        Intrinsics.checkNotNull(cropped);
        try {
            // Flag 4 makes the inner run use Bars.ZERO with strict checks and no ink profiles. The
            // ink profiles are computed afterwards on the full bitmap instead.
            Passes inner = recognize(context, cropped, null, 4);
            // The rounded upscaled width divided by the region width recovers the scale. In the
            // 200×40 example that is 320/200 = 1.6, which transformPage receives together with the
            // crop offset x, y and the full bitmap size.
            float backScale = (float) cropped.getWidth() / regionW;
            OcrRaw pageInCrop = LensManager.transformPage(
                    inner.raw, x, y, bitmap.getWidth(), bitmap.getHeight(), backScale);
            String note = (factor > 1.0f
                    ? "рамка " + regionW + "×" + regionH + " растянута до "
                    + cropped.getWidth() + "×" + cropped.getHeight() + ", " : "")
                    + inner.note;
            // refineBounds measures on the original bitmap using page coordinates, so the profiles
            // come from unscaled pixels rather than from the enlarged crop.
            return Passes.copy(inner, refineBounds(bitmap, pageInCrop), note);
        } finally {
            // The working crop is released even if recognition throws, but never when it is the
            // caller's own bitmap.
            if (cropped != bitmap) {
                cropped.recycle();
            }
        }
    }

    /**
     * Recognizes long images strip by strip and stitches the results, cutting the overlaps
     * where no line crosses.
     */
    public final OcrRaw recognizeTiled(Context context, Bitmap bitmap) throws InterruptedException, ExecutionException, TimeoutException {
        // The strips come from LensManager.tileRegions. A single strip skips all stitching and
        // returns one direct recognition.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        List tiles = LensManager.tileRegions(bitmap.getWidth(), bitmap.getHeight());
        if (tiles.size() == 1) {
            return runTextRecognition(context, bitmap);
        }
        // Strips run along the longer side: a portrait or square image is cut into horizontal
        // bands by y, and a landscape one into vertical bands by x.
        boolean vertical = bitmap.getHeight() >= bitmap.getWidth();
        ArrayList tileResults = new ArrayList(CollectionsKt.collectionSizeOrDefault(tiles, 10));
        for (Strip tile : (List<Strip>) tiles) {
            Bitmap crop = vertical ? Bitmap.createBitmap(bitmap, 0, tile.from, bitmap.getWidth(), tile.to - tile.from)
                    : Bitmap.createBitmap(bitmap, tile.from, 0, tile.to - tile.from, bitmap.getHeight());
            Intrinsics.checkNotNull(crop);
            Pair tileResult;
            try {
                OcrRaw tileRaw = INSTANCE.runTextRecognition(context, crop);
                tileResult = new Pair(tile, tileRaw);
            } finally {
                if (crop != bitmap) {
                    crop.recycle();
                }
            }
            tileResults.add(tileResult);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // per tile: blocks as lists of lines, moved into full-image coordinates
        ArrayList shiftedTiles = new ArrayList(CollectionsKt.collectionSizeOrDefault(tileResults, 10));
        for (Object item : tileResults) {
            Pair pair = (Pair) item;
            Strip tile2 = (Strip) pair.getFirst();
            OcrRaw raw = (OcrRaw) pair.getSecond();
            // Each strip's boxes are shifted by the strip's start along the cut axis only. A band
            // starting at y = 900 moves a line at top 10 to 910.
            float dx = vertical ? 0.0f : tile2.from;
            float dy = vertical ? tile2.from : 0.0f;
            Iterable blocks = raw.blocks;
            ArrayList shiftedBlocks = new ArrayList(CollectionsKt.collectionSizeOrDefault(blocks, 10));
            for (OcrRawBlock block : (Iterable<OcrRawBlock>) blocks) {
                ArrayList lines = block.lines;
                ArrayList shiftedLines = new ArrayList(CollectionsKt.collectionSizeOrDefault(lines, 10));
                for (Object lineItem : lines) {
                    OcrRawLine line = (OcrRawLine) lineItem;
                    OcrBox ocrBox = new OcrBox(
                            line.box.left + dx, line.box.top + dy, line.box.right + dx, line.box.bottom + dy);
                    Iterable symbols = line.symbols;
                    ArrayList shiftedSymbols = new ArrayList(CollectionsKt.collectionSizeOrDefault(symbols, 10));
                    for (OcrRawSymbol symbol : (Iterable<OcrRawSymbol>) symbols) {
                        OcrBox symbolBox = symbol.box;
                        // Symbols without a box keep a null box instead of being dropped.
                        shiftedSymbols.add(new OcrRawSymbol(symbol.text, symbolBox != null
                                ? new OcrBox(symbolBox.left + dx, symbolBox.top + dy, symbolBox.right + dx, symbolBox.bottom + dy) : null));
                    }
                    shiftedLines.add(OcrRawLine.copy(line, ocrBox, shiftedSymbols, null, 53));
                }
                shiftedBlocks.add(shiftedLines);
            }
            shiftedTiles.add(shiftedBlocks);
        }
        // a cut position inside each overlap of neighbouring tiles
        int gapCount = Math.max(0, tileResults.size() - 1);
        float[] boundaries = new float[gapCount];
        for (int i = 0; i < gapCount; i++) {
            // The overlap runs from the next strip's start to this strip's end. Example: strips
            // 0–1000 and 900–1900 overlap on 900–1000, with midpoint 950.
            float tileTop = ((Strip) ((Pair) tileResults.get(i + 1)).getFirst()).from;
            float tileBot = ((Strip) ((Pair) tileResults.get(i)).getFirst()).to;
            // Lines from both strips are pooled, because either strip may hold a line that crosses
            // the overlap.
            ArrayList overlapLines = (ArrayList) CollectionsKt.flatten(CollectionsKt.plus(
                    (Collection) shiftedTiles.get(i), (Iterable) shiftedTiles.get(i + 1)));
            ArrayList spans = new ArrayList(CollectionsKt.collectionSizeOrDefault(overlapLines, 10));
            for (Object lineItem : overlapLines) {
                OcrRawLine ocrRawLine = (OcrRawLine) lineItem;
                Float spanStart = vertical ? ocrRawLine.box.top : ocrRawLine.box.left;
                Float spanEnd = vertical ? ocrRawLine.box.bottom : ocrRawLine.box.right;
                spans.add(new Pair(spanStart, spanEnd));
            }
            float midpoint = (tileTop + tileBot) / 2.0f;
            ArrayList crossing = new ArrayList();
            for (Object spanItem : spans) {
                Pair span = (Pair) spanItem;
                float start = ((Number) span.getFirst()).floatValue();
                // Strict comparisons: a line ending exactly at the overlap's start or beginning
                // exactly at its end does not count as crossing it.
                if (((Number) span.getSecond()).floatValue() > tileTop && start < tileBot) {
                    crossing.add(spanItem);
                }
            }
            List sortedSpans = CollectionsKt.sortedWith(crossing, new SortComparator2(12));
            // best holds the chosen cut and starts at the midpoint; bestDev starts at
            // Float.MAX_VALUE and is passed to clampToRange with it.
            Ref.FloatRef best = new Ref.FloatRef();
            best.element = midpoint;
            Ref.FloatRef bestDev = new Ref.FloatRef();
            bestDev.element = Float.MAX_VALUE;
            float coveredTo = tileTop;
            for (Pair s : (List<Pair>) sortedSpans) {
                float sStart = ((Number) s.getFirst()).floatValue();
                float sEnd = ((Number) s.getSecond()).floatValue();
                // coveredTo is the farthest end reached so far. A span starting beyond it leaves
                // an uncovered gap from coveredTo to that start, and the gap is offered to
                // clampToRange.
                if (sStart > coveredTo) {
                    LensManager.clampToRange(midpoint, bestDev, best, coveredTo, sStart);
                }
                coveredTo = Math.max(coveredTo, sEnd);
            }
            // Whatever lies between the last covered end and the overlap's end is offered as a
            // final gap.
            if (coveredTo < tileBot) {
                LensManager.clampToRange(midpoint, bestDev, best, coveredTo, tileBot);
            }
            // If no gap was ever offered, for example when lines cover the whole overlap, the cut
            // stays at the midpoint.
            boundaries[i] = best.element;
        }
        // each tile keeps the lines whose centre lies between its cuts
        ArrayList merged = new ArrayList();
        Iterator tileIterator = shiftedTiles.iterator();
        int index = 0;
        while (tileIterator.hasNext()) {
            List tileBlocks = (List) tileIterator.next();
            // The first strip has no lower cut and the last strip has no upper one, so lines
            // outside all overlaps are always kept.
            float lo = index == 0 ? Float.NEGATIVE_INFINITY : boundaries[index - 1];
            float hi = index == shiftedTiles.size() - 1 ? Float.POSITIVE_INFINITY : boundaries[index];
            for (Object blockItem : tileBlocks) {
                Iterable blockLines = (List) blockItem;
                ArrayList kept = new ArrayList();
                for (Object lineItem : blockLines) {
                    OcrRawLine it4 = (OcrRawLine) lineItem;
                    float vTop = vertical ? it4.box.top : it4.box.left;
                    float mid = ((vertical ? it4.box.bottom : it4.box.right) + vTop) / 2.0f;
                    // The range is half-open, so a centre lying exactly on a cut belongs to the
                    // later strip. Example with a cut at 950: a line centred at 940 is kept from
                    // the earlier strip, and its copy from the later strip, also centred near 940,
                    // is dropped.
                    if ((mid >= lo) && (mid < hi)) {
                        kept.add(lineItem);
                    }
                }
                // Blocks that lose all their lines to the cuts are left out.
                if (!kept.isEmpty()) {
                    merged.add(new OcrRawBlock(kept));
                }
            }
            index++;
        }
        // The stitched page reports the full image's size, because every box is already in
        // full-image coordinates.
        return new OcrRaw(width, height, merged);
    }

    /**
     * Blocks until the detector's task finishes or 60 seconds pass. The detector is created on the
     * first call, and the result keeps each line's text, box, angle, confidence and flattened
     * symbols.
     */
    public final OcrRaw runTextRecognition(Context context, Bitmap bitmap) throws InterruptedException, ExecutionException, TimeoutException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Example: a 20×50 input is drawn at the top-left of a 32×50 canvas filled with opaque
        // white (-1). Box coordinates therefore need no shift, and the copy reports the original
        // 20×50. The recursion runs once, since the padded bitmap passes the size check.
        if (bitmap.getWidth() < 32 || bitmap.getHeight() < 32) {
            // the recognizer needs at least 32x32, so pad on white
            Bitmap padded = Bitmap.createBitmap(
                    Math.max(32, bitmap.getWidth()), Math.max(32, bitmap.getHeight()), Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(padded, "createBitmap(...)");
            try {
                Canvas canvas = new Canvas(padded);
                canvas.drawColor(-1);
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                OcrRaw inner = runTextRecognition(context, padded);
                return OcrRaw.copy(inner, bitmap.getWidth(), bitmap.getHeight(), null, 4);
            } finally {
                // The padded bitmap is released even if the inner call throws.
                padded.recycle();
            }
        }
        // Double-checked creation: the volatile read avoids the lock once a detector exists, and
        // the second read inside the lock keeps two threads from both creating one.
        zzn current = detector;
        if (current == null) {
            synchronized (this) {
                if (!initialized) {
                    try {
                        Context applicationContext = context.getApplicationContext();
                        // The one-time setup runs on the application context while holding
                        // g5.h_2.b, and an IllegalStateException from it is swallowed.
                        synchronized (g5.h_2.b) {
                            g3.g_2 mainThreadExecutor = n4.f.a;
                            g5.h_2.d(applicationContext);
                        }
                    } catch (IllegalStateException e) {
                    }
                    initialized = true;
                }
                current = detector;
                if (current == null) {
                    current = i4.o7.a(new n5.a_2());
                    detector = current;
                }
            }
        }
        // The interval from here to constructionMs covers building the input image and fetching
        // the logger, and it is reported in the event below.
        long startedAt = SystemClock.elapsedRealtime();
        i5.a_2 input = new i5.a_2(bitmap);
        int imageHeight = bitmap.getHeight();
        int imageWidth = bitmap.getWidth();
        int imageBytes = bitmap.getAllocationByteCount();
        i4.na logger;
        // The logger is fetched while holding the i4.qa class lock, and the shared holder is
        // created on first use.
        synchronized (i4.qa.class) {
            byte flags = (byte) ((byte) 1 | 2);
            if (flags != 3) {
                StringBuilder stringBuilder = new StringBuilder();
                if ((flags & 1) == 0) {
                    stringBuilder.append(" enableFirelog");
                }
                if ((flags & 2) == 0) {
                    stringBuilder.append(" firelogEventType");
                }
                String values = "Missing required properties:".concat(stringBuilder.toString());
                throw new IllegalStateException(values);
            }
            i4.ja loggerOptions = new i4.ja();
            synchronized (i4.qa.class) {
                if (i4.qa.a == null) {
                    i4.qa.a = new h4.s(1);
                }
                logger = (i4.na) i4.qa.a.b(loggerOptions);
            }
        }
        long constructionMs = SystemClock.elapsedRealtime() - startedAt;
        i4.l7 event = i4.l7.INPUT_IMAGE_CONSTRUCTION;
        n4.h_2 appIdTask = logger.e;
        long now = SystemClock.elapsedRealtime();
        HashMap lastLogged = logger.i;
        // the input image event is logged at most every 30 seconds
        if (lastLogged.get(event) == null || now - (Long) lastLogged.get(event) > TimeUnit.SECONDS.toMillis(30L)) {
            lastLogged.put(event, now);
            f3.k_2 imageInfo = new f3.k_2();
            imageInfo.d = i4.a7.BITMAP;
            imageInfo.c = i4.f7.BITMAP;
            // Masking with 0x7fffffff clears the sign bit, so each reported size and the duration
            // fit as non-negative numbers.
            imageInfo.b = imageBytes & 0x7fffffff;
            imageInfo.f = imageHeight & 0x7fffffff;
            imageInfo.e = 0x7fffffff & imageWidth;
            imageInfo.a = 0x7fffffffffffffffL & constructionMs;
            imageInfo.g = 0;
            i4.g7 imageEvent = new i4.g7(imageInfo);
            a1.o_2 eventWrapper = new a1.o_2(11, false);
            eventWrapper.i_3 = imageEvent;
            a1.d_2 logEvent = new a1.d_2();
            logEvent.g = new i4.k9();
            logEvent.f = eventWrapper;
            i4.sa.b();
            // Uses the finished app id task's result when available; otherwise the value comes
            // from v3.f.c.a(logger.g).
            String appId = appIdTask.d() ? (String) appIdTask.b() : v3.f.c.a(logger.g);
            g5.n_2.INSTANCE.execute(new i4.ma(logger, logEvent, appId));
        }
        n4.h_2 passTask;
        // Choosing the task holds the detector's monitor. A closed detector and an undersized
        // input both yield a task that has already failed, so the wait below returns at once and
        // reading the result surfaces that error.
        synchronized (current) {
            if (current.f_2.get()) {
                c5.a_2 closedError = new c5.a_2(14, "This detector is already closed!");
                passTask = new n4.h_2();
                passTask.e(closedError);
            } else if (input.b >= 32 && input.c >= 32) {
                passTask = current.g.a(current.i, new app.vision.preload.ResourceBoundDetectTask(current, input), (a1.y_2) current.h.f_2);
            } else {
                c5.a_2 sizeError = new c5.a_2(3, "InputImage width and height should be at least 32!");
                passTask = new n4.h_2();
                passTask.e(sizeError);
            }
        }
        // blocking wait for the recognition task
        TimeUnit unit = TimeUnit.SECONDS;
        // Waiting here would block the UI, and the wait is also refused on a looper thread named
        // GoogleApiHandler. Calls therefore have to come from worker threads such as the executor.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        Looper looper = Looper.myLooper();
        if (looper != null) {
            String name = looper.getThread().getName();
            if (name == "GoogleApiHandler" || name != null && name.equals("GoogleApiHandler")) {
                throw new IllegalStateException("Must not be called on GoogleApiHandler thread.");
            }
        }
        v3.s.e(passTask, "Task must not be null");
        v3.s.e(unit, "TimeUnit must not be null");
        Object taskResult;
        // A task that is already complete is read directly. Otherwise three listeners sharing one
        // waiter are registered on callbackExecutor, and the caller waits on the waiter's latch.
        if (passTask.c()) {
            taskResult = i4.q7.a(passTask);
        } else {
            c3.k_2 waiter = new c3.k_2(26);
            e.o_2 callbackExecutor = n4.f.b;
            n4.g_2 successListener = new n4.g_2((Executor) callbackExecutor, (n4.d_2) waiter);
            passTask.b.d(successListener);
            passTask.j();
            n4.g_2 failureListener = new n4.g_2((Executor) callbackExecutor, (n4.c) waiter);
            passTask.b.d(failureListener);
            passTask.j();
            n4.g_2 cancelListener = new n4.g_2(callbackExecutor, (n4.a_2) waiter);
            passTask.b.d(cancelListener);
            passTask.j();
            // After 60 seconds without the latch opening, a TimeoutException is thrown and no
            // result is read.
            if (!((CountDownLatch) waiter.f_2).await(60L, unit)) {
                throw new TimeoutException("Timed out waiting for Task");
            }
            taskResult = i4.q7.a(passTask);
        }
        Iterable iterable = Collections.unmodifiableList(((k5.e_2) taskResult).a);
        Intrinsics.checkNotNullExpressionValue(iterable, "getTextBlocks(...)");
        ArrayList rawBlocks = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (k5.d_2 textBlock : (Iterable<k5.d_2>) iterable) {
            Iterable lines = textBlock.c();
            Intrinsics.checkNotNullExpressionValue(lines, "getLines(...)");
            ArrayList rawLines = new ArrayList();
            for (k5.b_2 line : (Iterable<k5.b_2>) lines) {
                Rect lineBox = (Rect) line.b;
                OcrRawLine ocrRawLine;
                // Lines without a bounding box are skipped, so a block can end up with fewer lines
                // than the detector reported.
                if (lineBox == null) {
                    ocrRawLine = null;
                } else {
                    String text = (String) line.a;
                    if (text == null) {
                        text = "";
                    }
                    float left = lineBox.left;
                    float top = lineBox.top;
                    float right = lineBox.right;
                    float bottom = lineBox.bottom;
                    OcrBox box = new OcrBox(left, top, right, bottom);
                    float angle = line.f;
                    Iterable elements = line.c();
                    Intrinsics.checkNotNullExpressionValue(elements, "getElements(...)");
                    ArrayList symbols = new ArrayList();
                    // Symbols from all elements of a line are concatenated into one list in
                    // element order, and the element level is not kept.
                    for (k5.a_2 element : (Iterable<k5.a_2>) elements) {
                        Iterable elementSymbols = element.c();
                        Intrinsics.checkNotNullExpressionValue(elementSymbols, "getSymbols(...)");
                        ArrayList rawSymbols = new ArrayList(CollectionsKt.collectionSizeOrDefault(elementSymbols, 10));
                        Iterator iterator = elementSymbols.iterator();
                        while (iterator.hasNext()) {
                            g5.f textSymbol = (k5.c) iterator.next();
                            String str = (String) textSymbol.a;
                            if (str == null) {
                                str = "";
                            }
                            Rect symbolBox = (Rect) textSymbol.b;
                            OcrBox symbolOcrBox;
                            if (symbolBox != null) {
                                float symbolLeft = symbolBox.left;
                                float symbolTop = symbolBox.top;
                                float symbolRight = symbolBox.right;
                                float symbolBottom = symbolBox.bottom;
                                symbolOcrBox = new OcrBox(symbolLeft, symbolTop, symbolRight, symbolBottom);
                            } else {
                                symbolOcrBox = null;
                            }
                            rawSymbols.add(new OcrRawSymbol(str, symbolOcrBox));
                        }
                        CollectionsKt.addAll(symbols, rawSymbols);
                    }
                    float confidence = line.e;
                    ocrRawLine = new OcrRawLine(text, box, angle, symbols, confidence, null);
                }
                if (ocrRawLine != null) {
                    rawLines.add(ocrRawLine);
                }
            }
            // A block is added even when all its lines were skipped, so empty blocks can appear
            // here.
            rawBlocks.add(new OcrRawBlock(rawLines));
        }
        // The page reports the size of the bitmap passed in; in the padded case the caller
        // overrides it with the original size.
        return new OcrRaw(bitmap.getWidth(), bitmap.getHeight(), rawBlocks);
    }

    /**
     * Runs the first pass and, for frames with colour, extra passes on a saturation image and on
     * single-colour masks. Flag 4 uses {@link Bars#ZERO}, flag 0x10 relaxes the first-pass check
     * and skips the mask passes, flag 0x20 adds the ink profiles of {@link #refineBounds}.
     */
    public static final Passes recognize(Context context, Bitmap fullBitmap, Bars bars, int flags) throws InterruptedException, ExecutionException, TimeoutException {
        // Flag 4 replaces the caller's bars with Bars.ZERO, so bars may then be anything the null
        // check accepts.
        Bars zero = Bars.ZERO;
        Bars usedBars;
        if ((flags & 4) != 0) {
            usedBars = zero;
        } else {
            usedBars = bars;
        }
        boolean strict = (flags & 0x10) == 0;
        boolean runInk = (flags & 0x20) != 0;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fullBitmap, "bitmap");
        Intrinsics.checkNotNullParameter(usedBars, "bars");
        long firstPassStart = SystemClock.elapsedRealtime();
        // The first pass always runs on the unchanged image; its duration also counts against the
        // 400 ms budget of the mask passes.
        OcrRaw page = INSTANCE.recognizeTiled(context, fullBitmap);
        long firstPassMs = SystemClock.elapsedRealtime() - firstPassStart;
        StringBuilder log = new StringBuilder("первый проход " + firstPassMs + " мс");
        // The strict run assesses the page with mode 1 and the relaxed run with mode 4.
        MatchState firstConfidence = LensManager.assessConfidence(page, usedBars, strict ? 1 : 4);
        Passes passes;
        done:
        {
            // In strict mode a NONE assessment ends the run with the first pass alone, marked as
            // unchanged.
            if (strict && firstConfidence == MatchState.NONE) {
                String stringBuilder1 = log.toString();
                Intrinsics.checkNotNullExpressionValue(stringBuilder1, "toString(...)");
                passes = new Passes(page, stringBuilder1, false);
                break done;
            }
            List tiles = LensManager.tileRegions(fullBitmap.getWidth(), fullBitmap.getHeight());
            // Images that tileRegions splits into several strips get no extra passes: the
            // first-pass page is returned with a note.
            boolean stitchedUnreliable = tiles.size() > 1;
            if (stitchedUnreliable) {
                if (firstConfidence != MatchState.NONE) {
                    log.append(" (" + firstConfidence + "), длинный снимок");
                }
                String stringBuilder2 = log.toString();
                Intrinsics.checkNotNullExpressionValue(stringBuilder2, "toString(...)");
                passes = new Passes(page, stringBuilder2, false);
                break done;
            }
            // Coloured-frame test on a 96×96 grid. A sample counts as coloured when its highest
            // and lowest channels differ by at least 48. Example: (200, 150, 140) differs by 60
            // and counts; (120, 110, 100) differs by 20 and does not.
            int[] coarse = samplePixels(fullBitmap, 96, 96);
            if (!(coarse.length == 0)) {
                int coloredCount = 0;
                int length = coarse.length;
                for (int i = 0; i < length; i++) {
                    int px = coarse[i];
                    int hi = Math.max((px >> 16) & 0xFF, Math.max((px >> 8) & 0xFF, px & 0xFF));
                    int lo = Math.min((px >> 16) & 0xFF, Math.min((px >> 8) & 0xFF, px & 0xFF));
                    if ((hi - lo) >= 48) {
                        coloredCount++;
                    }
                }
                // With the full grid of 9216 samples, the 0.2 % share needs at least 19 coloured
                // samples (9216 × 0.002 = 18.4), which also meets the floor of 3.
                boolean hasColor = coloredCount >= 3 && coloredCount >= coarse.length * 0.002f;
                if (hasColor) {
                    MatchState elsewhere = MatchState.ELSEWHERE;
                    // NONE can only reach this point in relaxed mode, because the strict case
                    // returned above.
                    if (firstConfidence == MatchState.NONE) {
                        // is there colour outside the lines that were already read?
                        int fullW = fullBitmap.getWidth();
                        int fullH = fullBitmap.getHeight();
                        boolean hasColorElsewhere = false;
                        // samplePixels returns either nothing or exactly 96 × 96 values, so this
                        // holds whenever the grid is non-empty.
                        boolean readElsewhere = !(coarse.length == 0) && coarse.length >= 96 * 96;
                        if (readElsewhere) {
                            Iterable blocks = page.blocks;
                            ArrayList lineBoxes = new ArrayList();
                            for (OcrRawBlock block : (Iterable<OcrRawBlock>) blocks) {
                                ArrayList lines = block.lines;
                                ArrayList boxes = new ArrayList(CollectionsKt.collectionSizeOrDefault(lines, 10));
                                for (Object lineItem : lines) {
                                    OcrRawLine it2 = (OcrRawLine) lineItem;
                                    boxes.add(it2.box);
                                }
                                CollectionsKt.addAll(lineBoxes, boxes);
                            }
                            ArrayList readRects = new ArrayList(CollectionsKt.collectionSizeOrDefault(lineBoxes, 10));
                            for (Object boxItem : lineBoxes) {
                                OcrBox obj = (OcrBox) boxItem;
                                // Each read line's box grows by 30 % of its shorter side on every
                                // edge. Example: a 200×40 box grows by 12 px per side to 224×64.
                                float margin = Math.min(obj.width(), obj.height()) * 0.3f;
                                readRects.add(new OcrBox(
                                        obj.left - margin,
                                        obj.top - margin,
                                        obj.right + margin,
                                        obj.bottom + margin));
                            }
                            int hitCount = 0;
                            int cy = 0;
                            while (cy < 96) {
                                // Maps a grid row to a source row exactly as samplePixels does,
                                // with long integer division before the float conversion. Example:
                                // for a height of 960, row 95 maps to 959 and row 1 maps to 10.
                                float cyFrac = (long) (fullH - 1) * cy / 95L;
                                // Grid rows inside the top or bottom bar are skipped; columns
                                // inside the left or right bar are skipped in the same way below.
                                if (!((cyFrac < usedBars.top) || (cyFrac > (fullH - usedBars.bottom)))) {
                                    for (int cx = 0; cx < 96; cx++) {
                                        int px1 = coarse[(cy * 96) + cx];
                                        int hi1 = Math.max((px1 >> 16) & 0xFF, Math.max((px1 >> 8) & 0xFF, px1 & 0xFF));
                                        int lo1 = Math.min((px1 >> 16) & 0xFF, Math.min((px1 >> 8) & 0xFF, px1 & 0xFF));
                                        if ((hi1 - lo1) >= 48) {
                                            float cxFrac = (long) (fullW - 1) * cx / 95L;
                                            if (!((cxFrac < usedBars.left) || (cxFrac > (fullW - usedBars.right)))) {
                                                boolean inRead = false;
                                                if (!readRects.isEmpty()) {
                                                    Iterator it3 = readRects.iterator();
                                                    while (true) {
                                                        if (it3.hasNext()) {
                                                            OcrBox obj2 = (OcrBox) it3.next();
                                                            // A coloured sample inside any enlarged read box
                                                            // belongs to text already read and is not counted.
                                                            if ((cxFrac < obj2.left) || (cxFrac > obj2.right) || (cyFrac < obj2.top) || (cyFrac > obj2.bottom)) {
                                                                continue;
                                                            } else {
                                                                inRead = true;
                                                                break;
                                                            }
                                                        } else {
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (!inRead) {
                                                    hitCount++;
                                                }
                                            }
                                        }
                                    }
                                }
                                cy++;
                            }
                            // 9216 is the full grid size, so at least 19 coloured samples outside
                            // read text are needed, the same threshold as the whole-frame test.
                            hasColorElsewhere = hitCount >= 3 && hitCount >= 9216 * 0.002f;
                        }
                        // When the colour lies only on lines already read, no extra pass can add
                        // anything new, so the first pass is returned as unchanged.
                        if (!hasColorElsewhere) {
                            log.append(", цвет только на прочитанных строках");
                            String stringBuilder3 = log.toString();
                            Intrinsics.checkNotNullExpressionValue(stringBuilder3, "toString(...)");
                            passes = new Passes(page, stringBuilder3, false);
                            break done;
                        }
                        // Upgrading to ELSEWHERE makes the third argument of mergeSegments below
                        // false for this relaxed-mode case.
                        firstConfidence = elsewhere;
                    }
                    log.append(" (" + firstConfidence + ")");
                    // saturation pass: strongly coloured pixels become dark on white
                    long coloredPassStart = SystemClock.elapsedRealtime();
                    int srcW = fullBitmap.getWidth();
                    int srcH = fullBitmap.getHeight();
                    // The scale is the larger of two fits, never above 1. Example: 4000×3000 gives
                    // max(1600/4000 = 0.4, 720/3000 = 0.24) = 0.4, so 1600×1200; an 800×600 frame
                    // keeps scale 1 and is not copied.
                    float fit = (srcW > 0) && (srcH > 0)
                            ? Math.max(
                            Math.min(1.0f, 1600.0f / (float) Math.max(srcW, srcH)),
                            Math.min(1.0f, 720.0f / (float) Math.min(srcW, srcH)))
                            : 1.0f;
                    int colorW = Math.max(1, Math.round(fullBitmap.getWidth() * fit));
                    int colorH = Math.max(1, Math.round(fullBitmap.getHeight() * fit));
                    // The source itself is read when no scaling is needed, and only a scaled copy
                    // is recycled after its pixels are taken.
                    Bitmap work = (colorW == fullBitmap.getWidth()) && (colorH == fullBitmap.getHeight())
                            ? fullBitmap : Bitmap.createScaledBitmap(fullBitmap, colorW, colorH, true);
                    Intrinsics.checkNotNull(work);
                    int[] pixels = new int[colorW * colorH];
                    work.getPixels(pixels, 0, colorW, 0, 0, colorW, colorH);
                    if (work != fullBitmap) {
                        work.recycle();
                    }
                    for (int i2 = 0; i2 < pixels.length; i2++) {
                        int px2 = pixels[i2];
                        int hi2 = Math.max((px2 >> 16) & 0xFF, Math.max((px2 >> 8) & 0xFF, px2 & 0xFF));
                        int lo2 = Math.min((px2 >> 16) & 0xFF, Math.min((px2 >> 8) & 0xFF, px2 & 0xFF));
                        // Saturation becomes darkness: gray = 255 − min(255, 2·(max − min)). Pure
                        // red gives 0, which is black; any neutral grey gives 255, which is white;
                        // (200, 120, 120) has a spread of 80 and gives 95.
                        int gray = 255 - Math.min(255, ((hi2 - lo2) * 2));
                        pixels[i2] = 0xFF000000 | (gray << 16) | (gray << 8) | gray;
                    }
                    long grayPassMs = SystemClock.elapsedRealtime() - coloredPassStart;
                    Bitmap grayBitmap = Bitmap.createBitmap(pixels, colorW, colorH, Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(grayBitmap, "createBitmap(...)");
                    OcrRaw rawPlain;
                    try {
                        rawPlain = INSTANCE.recognizeTiled(context, grayBitmap);
                    } finally {
                        grayBitmap.recycle();
                    }
                    // The saturation page is scaled back by colorW divided by the full width, so
                    // its boxes line up with the first pass before merging.
                    MergeResult merge = LensManager.mergeSegments(page,
                            LensManager.transformPage(rawPlain, 0.0f, 0.0f, fullBitmap.getWidth(), fullBitmap.getHeight(),
                                    (float) colorW / fullBitmap.getWidth()),
                            firstConfidence != elsewhere);
                    int corrected = merge.replaced;
                    int added = merge.added;
                    OcrRaw current = merge.raw;
                    long coloredAllMs = SystemClock.elapsedRealtime() - coloredPassStart;
                    int extraHits = added + corrected;
                    log.append(s0.h_2.a(colorW, colorH, ", насыщенность ", "×", " ").append(coloredAllMs)
                            .append(" мс (подготовка ").append(grayPassMs).append("): +").append(added)
                            .append("/заменено ").append(corrected).toString());
                    // Mask passes run only in strict mode, and only when the merged page's mode-1
                    // assessment has ordinal 1, or has ordinal 2 while its mode-4 assessment is
                    // LOW_CONFIDENCE.
                    if (strict) {
                        int ordinal = LensManager.assessConfidence(current, zero, 1).ordinal();
                        boolean colorsVisible = ordinal == 1
                                || ordinal == 2 && LensManager.assessConfidence(current, zero, 4) == MatchState.LOW_CONFIDENCE;
                        if (colorsVisible) {
                            // mask pass: split the frame into up to four colour planes and read each alone
                            long masksStart = SystemClock.elapsedRealtime();
                            int maskW = fullBitmap.getWidth();
                            int maskH = fullBitmap.getHeight();
                            // Same fit rule as the saturation pass, so both passes work at the
                            // same scale.
                            float maskFit = (maskW > 0) && (maskH > 0)
                                    ? Math.max(
                                    Math.min(1.0f, 1600.0f / (float) Math.max(maskW, maskH)),
                                    Math.min(1.0f, 720.0f / (float) Math.min(maskW, maskH)))
                                    : 1.0f;
                            int maskSizeW = Math.max(1, Math.round(fullBitmap.getWidth() * maskFit));
                            int maskSizeH = Math.max(1, Math.round(fullBitmap.getHeight() * maskFit));
                            Bitmap maskWork = (maskSizeW != fullBitmap.getWidth()) || (maskSizeH != fullBitmap.getHeight())
                                    ? Bitmap.createScaledBitmap(fullBitmap, maskSizeW, maskSizeH, true) : fullBitmap;
                            Intrinsics.checkNotNull(maskWork);
                            int pixelCount = maskSizeW * maskSizeH;
                            int[] maskPixels = new int[pixelCount];
                            maskWork.getPixels(maskPixels, 0, maskSizeW, 0, 0, maskSizeW, maskSizeH);
                            // The palette is built from 64×64 = 4096 samples of the scaled frame,
                            // while every pixel of the frame is assigned later.
                            int[] samplePx = samplePixels(maskWork, 64, 64);
                            int[] planeColors;
                            if (!(samplePx.length == 0)) {
                                int[] seedsSamples = samplePx;
                                int seedsLength = samplePx.length;
                                int[] seedsRgb = new int[seedsLength];
                                for (int i3 = 0; i3 < seedsLength; i3++) {
                                    seedsRgb[i3] = seedsSamples[i3] & 0xFFFFFF;
                                }
                                int[] seedsSamplesInternal = seedsRgb;
                                // farthest-point seeding
                                ArrayList chosen = new ArrayList();
                                // Farthest-point seeding starts from the first sample. Each round
                                // adds the sample farthest from its nearest chosen colour, up to
                                // four colours; on equal distances the earliest sample wins.
                                chosen.add(Integer.valueOf(seedsSamplesInternal[0]));
                                int[] nearestDist = new int[seedsSamplesInternal.length];
                                for (int i4 = 0; i4 < nearestDist.length; i4++) {
                                    nearestDist[i4] = LensManager.colorDistance(seedsSamplesInternal[i4], seedsSamplesInternal[0]);
                                }
                                int[] nearestDistInternal = nearestDist;
                                while (chosen.size() < 4) {
                                    int far = 0;
                                    for (int i5 = 0; i5 < nearestDistInternal.length; i5++) {
                                        if ((nearestDistInternal[i5]) > (nearestDistInternal[far])) {
                                            far = i5;
                                        }
                                    }
                                    int farDist = nearestDistInternal[far];
                                    // A largest distance of zero means every sample already
                                    // matches a chosen colour. A two-colour image therefore ends
                                    // with two planes.
                                    if (farDist == 0) {
                                        break;
                                    }
                                    chosen.add(Integer.valueOf(seedsSamplesInternal[far]));
                                    for (int i6 = 0; i6 < nearestDistInternal.length; i6++) {
                                        nearestDistInternal[i6] = Math.min(nearestDistInternal[i6],
                                                LensManager.colorDistance(seedsSamplesInternal[i6], seedsSamplesInternal[far]));
                                    }
                                }
                                int k = chosen.size();
                                int[] palette = new int[k];
                                int i7 = 0;
                                Iterator it5 = chosen.iterator();
                                while (it5.hasNext()) {
                                    Object element = it5.next();
                                    int it6 = i7;
                                    i7++;
                                    palette[it6] = ((Number) element).intValue();
                                }
                                // ten rounds of k-means
                                long[] sumHi = new long[k];
                                long[] sumMid = new long[k];
                                long[] sumLo = new long[k];
                                int[] count = new int[k];
                                // Ten rounds of k-means: each sample joins its nearest palette
                                // colour, then each colour becomes the per-channel integer mean of
                                // its members.
                                for (int iteration = 0; iteration < 10; iteration++) {
                                    Arrays.fill(sumHi, 0, k, 0L);
                                    Arrays.fill(sumMid, 0, k, 0L);
                                    Arrays.fill(sumLo, 0, k, 0L);
                                    Arrays.fill(count, 0, k, 0);
                                    for (int rgb2 : seedsSamplesInternal) {
                                        int bestIndex = 0;
                                        int bestDist = Integer.MAX_VALUE;
                                        for (int j = 0; j < k; j++) {
                                            int d = LensManager.colorDistance(rgb2, palette[j]);
                                            if (d < bestDist) {
                                                bestDist = d;
                                                bestIndex = j;
                                            }
                                        }
                                        sumHi[bestIndex] += (rgb2 >> 16) & 0xFF;
                                        sumMid[bestIndex] += (rgb2 >> 8) & 0xFF;
                                        sumLo[bestIndex] += rgb2 & 0xFF;
                                        count[bestIndex] += 1;
                                    }
                                    for (int j2 = 0; j2 < k; j2++) {
                                        // A colour that attracted no samples keeps its previous
                                        // value instead of dividing by zero.
                                        if ((count[j2]) > 0) {
                                            palette[j2] = ((int) (sumHi[j2] / count[j2]) << 16)
                                                    | ((int) (sumMid[j2] / count[j2]) << 8)
                                                    | (int) (sumLo[j2] / count[j2]);
                                        }
                                    }
                                }
                                planeColors = palette;
                            } else {
                                planeColors = new int[0];
                            }
                            if (maskWork != fullBitmap) {
                                maskWork.recycle();
                            }
                            // With at most four colours, a byte per pixel is enough to hold the
                            // plane index.
                            byte[] planeIndex = new byte[pixelCount];
                            for (int i8 = 0; i8 < pixelCount; i8++) {
                                int rgb3 = maskPixels[i8] & 0xFFFFFF;
                                int bestIndex2 = 0;
                                int bestDist2 = Integer.MAX_VALUE;
                                for (int j3 = 0; j3 < planeColors.length; j3++) {
                                    int d2 = LensManager.colorDistance(rgb3, planeColors[j3]);
                                    if (d2 < bestDist2) {
                                        bestDist2 = d2;
                                        bestIndex2 = j3;
                                    }
                                }
                                planeIndex[i8] = (byte) bestIndex2;
                            }
                            // planes covering between 4% and 60% of the frame
                            List plated;
                            if (pixelCount != 0) {
                                int[] counted = new int[planeColors.length];
                                for (int p = 0; p < pixelCount; p++) {
                                    counted[planeIndex[p]]++;
                                }
                                IntProgression planeRange = new IntRange(0, planeColors.length - 1);
                                ArrayList keptPlanes = new ArrayList();
                                Iterator planeIterator = planeRange.iterator();
                                while (true) {
                                    IntProgressionIterator progression = (IntProgressionIterator) planeIterator;
                                    if (!progression.hasNext()) {
                                        break;
                                    }
                                    Object planeItem = progression.next();
                                    float share = (float) counted[((Number) planeItem).intValue()] / pixelCount;
                                    // Example: for a 1600×1200 mask, 1,920,000 pixels, a plane is
                                    // kept only if it covers 76,800 to 1,152,000 pixels. This
                                    // drops colours that are too rare and dominant backgrounds.
                                    if (share >= 0.04f && share <= 0.6f) {
                                        keptPlanes.add(planeItem);
                                    }
                                }
                                plated = CollectionsKt.sortedWith(keptPlanes, new SortComparator(1, planeColors));
                            } else {
                                plated = EmptyList.INSTANCE;
                            }
                            long budgetMs = 400L;
                            int tried = 0;
                            int bestQuality = 0;
                            double bestQualityValue = 0.0d;
                            OcrRaw best = null;
                            for (Number planeNumber : (List<Number>) plated) {
                                int plane = planeNumber.intValue();
                                // The first kept plane is always read. Later planes stop once mask
                                // time plus first-pass time exceeds 400 ms; for example, a 250 ms
                                // first pass plus 160 ms of masks gives 410 and ends the loop.
                                if ((tried > 0) && ((SystemClock.elapsedRealtime() - masksStart) + firstPassMs) > budgetMs) {
                                    break;
                                }
                                tried++;
                                int[] maskOut = new int[pixelCount];
                                for (int p = 0; p < pixelCount; p++) {
                                    // The plane's pixels become black on a white background, so
                                    // each colour is read alone as dark text.
                                    maskOut[p] = (planeIndex[p] == plane) ? 0xFF000000 : 0xFFFFFFFF;
                                }
                                Bitmap bitmapMask = Bitmap.createBitmap(maskOut, maskSizeW, maskSizeH, Bitmap.Config.ARGB_8888);
                                Intrinsics.checkNotNullExpressionValue(bitmapMask, "createBitmap(...)");
                                OcrRaw raw;
                                try {
                                    raw = INSTANCE.recognizeTiled(context, bitmapMask);
                                } finally {
                                    bitmapMask.recycle();
                                }
                                // score: CJK characters weighted by line confidence
                                Iterator blockIterator = raw.blocks.iterator();
                                double quality = 0.0d;
                                while (blockIterator.hasNext()) {
                                    ArrayList lines = ((OcrRawBlock) blockIterator.next()).lines;
                                    double blockQuality = 0.0d;
                                    for (Object lineItem : lines) {
                                        OcrRawLine line = (OcrRawLine) lineItem;
                                        String text = line.text;
                                        float lineConf = line.confidence;
                                        int china = 0;
                                        for (int ci = 0; ci < text.length(); ci++) {
                                            char ch = text.charAt(ci);
                                            // Counts hiragana and katakana (U+3040–U+30FF), CJK
                                            // ideographs (U+4E00–U+9FFF), extension A
                                            // (U+3400–U+4DBF) and U+3005.
                                            if ((('\u3040' <= ch) && (ch < '\u3100')) || (('\u4e00' <= ch) && (ch < '\ua000')) || (('\u3400' <= ch) && (ch < '\u4dc0')) || (ch == '\u3005')) {
                                                china++;
                                            }
                                        }
                                        // Each matching character is weighted by its line's
                                        // confidence, and a NaN confidence counts as 0.5. Example:
                                        // 10 such characters at 0.8 add 8.0.
                                        blockQuality = china * (Float.isNaN(lineConf) ? 0.5 : lineConf) + blockQuality;
                                    }
                                    quality += blockQuality;
                                }
                                // Strictly greater, so on a tie the earlier plane wins, and a mask
                                // scoring 0 never becomes best; with no best there is no merge.
                                if (quality > bestQualityValue) {
                                    best = raw;
                                    // bestQuality records the 1-based position of the winning
                                    // plane among those tried, for the log.
                                    bestQuality = tried;
                                    bestQualityValue = quality;
                                }
                            }
                            // The winning mask is scaled back by maskSizeW divided by the full
                            // width and merged with the third argument true.
                            MergeResult maskMerge = best != null
                                    ? LensManager.mergeSegments(
                                    current,
                                    LensManager.transformPage(best, 0.0f, 0.0f, fullBitmap.getWidth(), fullBitmap.getHeight(),
                                            (float) maskSizeW / fullBitmap.getWidth()),
                                    true) : null;
                            if (maskMerge != null) {
                                current = maskMerge.raw;
                                extraHits = maskMerge.added + maskMerge.replaced + extraHits;
                            }
                            long masksMs = SystemClock.elapsedRealtime() - masksStart;
                            int maskAdded = maskMerge != null ? maskMerge.added : 0;
                            int maskCorrected = maskMerge != null ? maskMerge.replaced : 0;
                            log.append(s0.h_2.a(tried, bestQuality, ", маски цветов (", ", лучшая ", ") ")
                                    .append(masksMs).append(" мс: +").append(maskAdded)
                                    .append("/заменено ").append(maskCorrected).toString());
                        }
                    }
                    String stringBuilder5 = log.toString();
                    Intrinsics.checkNotNullExpressionValue(stringBuilder5, "toString(...)");
                    // The page counts as changed when the extra passes added or corrected at least
                    // one line.
                    passes = new Passes(current, stringBuilder5, extraHits > 0);
                    break done;
                }
            }
            // Reached when the frame has no colour, or when the coarse grid came back empty; the
            // first-pass page is then returned as unchanged.
            if (firstConfidence != MatchState.NONE) {
                log.append(" (" + firstConfidence + "), кадр без цвета — запасных проходов нет");
            }
            String stringBuilder4 = log.toString();
            Intrinsics.checkNotNullExpressionValue(stringBuilder4, "toString(...)");
            passes = new Passes(page, stringBuilder4, false);
        }
        if (!runInk) {
            return passes;
        }
        long inkStart = SystemClock.elapsedRealtime();
        // Ink profiles are measured on the full bitmap over whichever page the passes produced,
        // and their duration is appended to the note.
        OcrRaw inked = refineBounds(fullBitmap, passes.raw);
        long inkMs = SystemClock.elapsedRealtime() - inkStart;
        return Passes.copy(passes, inked, passes.note + ", чернила " + inkMs + " мс");
    }

    /** Samples a width x height grid of pixels spread evenly over the bitmap. */
    public static final int[] samplePixels(Bitmap bitmap, int width, int height) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Any non-positive size on either side returns an empty array, and callers check for that
        // length.
        boolean empty = bitmapWidth <= 0 || bitmapHeight <= 0 || width <= 0 || height <= 0;
        if (empty) {
            return new int[0];
        }
        int[] out = new int[width * height];
        int[] pxRow = new int[bitmapWidth];
        for (int row = 0; row < height; row++) {
            // Grid row r maps to source row r·(H − 1)/(rows − 1), so the first and last rows hit
            // the image edges. Example: H = 1000 with 96 rows sends row 1 to 10 and row 95 to 999.
            // A single row maps to row 0.
            int sourceRow = height == 1 ? 0 : (int) ((long) row * (bitmapHeight - 1) / (height - 1));
            // Each grid row reads one full source row, which costs one read per grid row rather
            // than one per sample.
            bitmap.getPixels(pxRow, 0, bitmapWidth, 0, sourceRow, bitmapWidth, 1);
            for (int col = 0; col < width; col++) {
                out[row * width + col] = pxRow[width == 1 ? 0 : (int) ((long) col * (bitmapWidth - 1) / (width - 1))];
            }
        }
        return out;
    }

    /**
     * Adds an edge-energy profile along the reading direction to every roughly axis-aligned line.
     */
    public static final OcrRaw refineBounds(Bitmap bitmap, OcrRaw ocrRaw) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(ocrRaw, "raw");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One pixel array is shared by all lines. It only grows, and each line uses just its own
        // first cropW × cropH entries.
        Ref.ObjectRef pixelBuffer = new Ref.ObjectRef();
        pixelBuffer.element = new int[0];
        Iterable blocks = ocrRaw.blocks;
        ArrayList refinedBlocks = new ArrayList(CollectionsKt.collectionSizeOrDefault(blocks, 10));
        for (OcrRawBlock block : (Iterable<OcrRawBlock>) blocks) {
            ArrayList lines = block.lines;
            ArrayList refinedLines = new ArrayList(CollectionsKt.collectionSizeOrDefault(lines, 10));
            for (Object lineItem : lines) {
                OcrRawLine line = (OcrRawLine) lineItem;
                // Folds any angle into [0, 180). Example: −5 becomes ((−5 % 180) + 180) % 180 =
                // 175, which counts as horizontal.
                float lineAngle = (((line.angle % 180.0f) + 180.0f) % 180.0f);
                boolean isVertical = LensManager.isVerticalLine(line);
                // A horizontal line must lie within 10° of the axis. A vertical line must lie
                // between 80° and 100°, or report an angle of exactly 0.
                boolean axisAligned = !isVertical ? lineAngle <= 10.0f || lineAngle >= 170.0f
                        : (80.0f <= lineAngle && lineAngle <= 100.0f) || line.angle == 0.0f;
                if (!axisAligned) {
                    // Tilted lines are copied through copy$default without a new profile.
                    refinedLines.add(OcrRawLine.copy(line, null, null, null, 31));
                    continue;
                }
                // Floor and ceiling widen the float box to whole pixels. bw holds the floored top
                // edge.
                int bx = (int) (float) Math.floor(line.box.left);
                int bw = (int) (float) Math.floor(line.box.top);
                int bx2 = (int) (float) Math.ceil(line.box.right);
                int by2 = (int) (float) Math.ceil(line.box.bottom);
                // The crop starts one pixel before the box, when the image allows, so the first
                // box pixel has a left and an upper neighbour to compare with.
                int x1 = RangesKt.coerceIn(bx - 1, 0, width - 1);
                int y1 = RangesKt.coerceIn(bw - 1, 0, height - 1);
                int x2 = RangesKt.coerceIn(bx2, x1 + 1, width);
                int y2 = RangesKt.coerceIn(by2, y1 + 1, height);
                int cropW = x2 - x1;
                int cropH = y2 - y1;
                // Crops narrower than 2 pixels and boxes with no extent get no profile, since no
                // pixel would have both neighbours.
                if (cropW < 2 || cropH < 2 || bx2 <= bx || by2 <= bw) {
                    refinedLines.add(OcrRawLine.copy(line, null, null, null, 31));
                    continue;
                }
                int cropSize = cropW * cropH;
                if (((int[]) pixelBuffer.element).length < cropSize) {
                    pixelBuffer.element = new int[cropSize];
                }
                // The stride is cropW, so the crop is packed row by row at the start of the shared
                // array.
                bitmap.getPixels((int[]) pixelBuffer.element, 0, cropW, x1, y1, cropW, cropH);
                // One profile slot per pixel along the reading direction: the box height for
                // vertical lines and the box width for horizontal ones.
                float[] profile = new float[isVertical ? by2 - bw : bx2 - bx];
                // Starting at least one row and one column into the crop keeps center − 1 and
                // center − cropW inside the crop.
                int yFrom = Math.max(bw, y1 + 1);
                int xFrom = Math.max(bx, x1 + 1);
                for (int py = yFrom; py < y2; py++) {
                    for (int px = xFrom; px < x2; px++) {
                        int center = (px - x1) + ((py - y1) * cropW);
                        // Edge energy is the luma step to the left plus the luma step upward.
                        // Example: luma 200 with a left neighbour at 50 and an upper neighbour at
                        // 200 gives 150.
                        int energy = Math.abs(luminanceAt(pixelBuffer, center) - luminanceAt(pixelBuffer, center - 1))
                                + Math.abs(luminanceAt(pixelBuffer, center) - luminanceAt(pixelBuffer, center - cropW));
                        // Each pixel's energy is added to the slot of its position along the
                        // reading axis, summing across the other axis.
                        int i = isVertical ? py - bw : px - bx;
                        profile[i] = profile[i] + energy;
                    }
                }
                refinedLines.add(OcrRawLine.copy(line, null, null, profile, 31));
            }
            refinedBlocks.add(new OcrRawBlock(refinedLines));
        }
        return OcrRaw.copy(ocrRaw, 0, 0, refinedBlocks, 3);
    }
}
