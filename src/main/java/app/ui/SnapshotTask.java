/*
 * Runs one of four background jobs, chosen by kind, when b() is called: uploading a captured frame
 * and clip, reading or rebuilding cached page OCR JSON, recognizing text in a bitmap for the lens
 * overlay, or refreshing shift labels after a pending callback. The generic Object fields hold
 * each job's inputs and are cast back to concrete types inside the matching branch, so the
 * constructor argument order must match what that branch expects. The four-argument constructor
 * always selects the upload job, and the five-argument one takes kind explicitly. The recognition
 * branch returns a failure as its value instead of throwing it, while the page branch logs the
 * failure and returns null.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import app.codec.Pending;
import app.compat.ResultCompat;
import fun.garvevia.app.BrowserActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import org.json.JSONObject;

public final class SnapshotTask implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object activity;
    public final Object third;

    /**
     * The third parameter goes into field third and the fourth into field activity, so callers
     * must pass the value each branch reads as activity in the fourth position.
     */
    public SnapshotTask(final Object first, final Object second, final Object third, final Object fourth, final int kind) {
        this.first = first;
        this.second = second;
        this.activity = fourth;
        this.third = third;
        this.kind = kind;
    }

    /**
     * Fixes kind at 0, the upload branch, which reads the frame holder, clip holder, activity and
     * MIME type holder in that order.
     */
    public SnapshotTask(final Ref.ObjectRef first, final Ref.ObjectRef second, final BrowserActivity activity, final Ref.ObjectRef third) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.activity = activity;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final Object activity = this.activity;
        final Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;
        Object invoke = null;
        switch (kind) {
            default: {
                final Pending pending = (Pending)first;
                ((Function0)pending.callback).invoke();
                AppUtilsKt.updateShiftLabels((TextView)second, pending, (SettingsRowView)third, (StatusChip)activity);
                return Unit.INSTANCE;
            }
            case 2: {
                final LensOverlay lensOverlay = (LensOverlay)first;
                final Context context = lensOverlay.context;
                final OcrBox ocrBox = (OcrBox)second;
                final Bitmap bitmap = (Bitmap)third;
                final Bars bars = (Bars)activity;
                try {
                    // The two clock readings bracket only recognition, so the duration stored in
                    // Recognized excludes layout and overlay building.
                    final long elapsedRealtime = SystemClock.elapsedRealtime();
                    final ImageTextScanner instance = ImageTextScanner.INSTANCE;
                    Passes passes;
                    if (ocrBox != null) {
                        final int width = bitmap.getWidth();
                        final int height = bitmap.getHeight();
                        // a box covering nearly the whole frame is scanned as the full frame
                        if (!(ocrBox.area() >= (float)width * height * 0.9f)) {
                            passes = ImageTextScanner.recognizeRegion(context, bitmap, ocrBox);
                        }
                        else {
                            passes = ImageTextScanner.recognize(context, bitmap, bars, 56);
                        }
                    }
                    else {
                        passes = ImageTextScanner.recognize(context, bitmap, bars, 56);
                    }
                    final long elapsedRealtime2 = SystemClock.elapsedRealtime();
                    final String note = passes.note;
                    final WrappedText buildLayout = LensManager.INSTANCE.buildLayout(passes.raw);
                    // b records that no box was given, and it is passed to buildOverlay together
                    // with the overlay's spotMode.
                    final boolean b = ocrBox == null;
                    final boolean spotMode = lensOverlay.spotMode;
                    final androidx.activity.b_2 callback = new androidx.activity.b_2(lensOverlay, bitmap);
                    // The result carries the built layout, the elapsed milliseconds, an overlay
                    // built from that layout with a callback bound to the overlay and bitmap, and
                    // the note from the recognition passes.
                    invoke = new Recognized(buildLayout, elapsedRealtime2 - elapsedRealtime, ReplyUtils.buildOverlay(buildLayout, b, spotMode, bars, callback), note);
                }
                catch (final Throwable t) {
                    // Any failure, including a bad cast or a recognition error, becomes the
                    // branch's value instead of propagating, and both outcomes are wrapped the
                    // same way on return.
                    invoke = new Result.Failure(t);
                }
                return ResultCompat.box(invoke);
            }
            case 0: {
                final Ref.ObjectRef frame = (Ref.ObjectRef)first;
                final Ref.ObjectRef clip = (Ref.ObjectRef)second;
                final BrowserActivity browserActivity = (BrowserActivity)activity;
                final Ref.ObjectRef mimeType = (Ref.ObjectRef)third;
                final int defaultFlag3 = BrowserActivity.DEFAULT_FLAG;
                // Either holder's f field may be null when nothing was captured; the matching
                // upload is then skipped and its slot in the returned pair stays null.
                final byte[] f = (byte[])frame.element;
                String s;
                if (f != null) {
                    final ExecutorService executor = ApiClient.executor;
                    // Frame bytes are always sent as WebP, while the clip uses the MIME type from
                    // the third holder under a fixed .wav file name.
                    s = ApiClient.uploadMedia(browserActivity, f, "image/webp", "yt-frame.webp");
                }
                else {
                    s = null;
                }
                final byte[] f2 = (byte[])clip.element;
                if (f2 != null) {
                    final ExecutorService executor2 = ApiClient.executor;
                    invoke = ApiClient.uploadMedia(browserActivity, f2, (String)mimeType.element, "yt-clip.wav");
                }
                // The first element is the frame upload result and the second is the clip's; the
                // two uploads run one after the other in this call.
                return new Pair(s, invoke);
            }
            case 1: {
                final File file = (File)first;
                final Context context = (Context)second;
                final File pageDir = (File)third;
                final JSONObject page = (JSONObject)activity;
                try {
                    JSONObject cached;
                    try {
                        // The cache is accepted only if it reads and parses as JSON and its v
                        // field equals 1; any exception or any other version forces a rebuild.
                        cached = new JSONObject(FilesKt.readText(file, Charsets.UTF_8));
                        if (cached.optInt("v") != 1) {
                            cached = null;
                        }
                    }
                    catch (Exception ex) {
                        cached = null;
                    }
                    if (cached == null) {
                        final MangaApi instance3 = MangaApi.INSTANCE;
                        final ImageTextScanner instance4 = ImageTextScanner.INSTANCE;
                        // The image path is the page's f entry resolved inside pageDir; getString
                        // throws when the entry is missing, which lands in the outer catch.
                        final Uri fromFile = Uri.fromFile(new File(pageDir, page.getString("f")));
                        Intrinsics.checkNotNullExpressionValue(fromFile, "fromFile(...)");
                        final Bitmap loadBitmap = ImageTextScanner.loadBitmap(context, fromFile);
                        try {
                            final Passes recognize = ImageTextScanner.recognize(context, loadBitmap, null, 60);
                            cached = MangaApi.ocrJson(LensManager.INSTANCE.buildLayout(recognize.raw));
                            final String string = cached.toString();
                            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                            // The rebuilt JSON is written back to the same cache file, so later
                            // calls for this page take the cached path.
                            FilesKt.writeText(file, string, Charsets.UTF_8);
                        }
                        finally {
                            // The bitmap is recycled in finally, so its memory is released even
                            // when recognition or writing fails.
                            loadBitmap.recycle();
                        }
                    }
                    invoke = cached;
                }
                catch (final Throwable t) {
                    // A failure is only logged with the exception's simple class name; invoke
                    // stays null, so callers receive null for a page that could not be processed.
                    Log.w("NmnManga",
                            "\u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0430 \u043d\u0435 \u0440\u0430\u0441\u043f\u043e\u0437\u043d\u0430\u043b\u0430\u0441\u044c: "
                            .concat(t.getClass().getSimpleName()));
                }
                return invoke;
            }
        }
    }
}
