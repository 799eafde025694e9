/*
 * Renders every page of a PDF and writes the result for each page into a zip archive, one page at
 * a time. The file is opened read-only through a ParcelFileDescriptor and a PdfRenderer. Each page
 * is drawn into one reused bitmap kept in bitmapHolder, and MultiTaskFunction turns it into bytes,
 * trying each scale step in turn until the bytes fit a share of the size budget. Cancellation is
 * checked before each page and progress is reported after it. Success returns an ArchiveResult,
 * cancellation returns Defaults.instance, and expected failures return a FailResult3 carrying a
 * message.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import fun.garvevia.app.R;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;
import kotlin.math.MathKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipOutputStream;

public final class PdfToArchive extends FunctionReferenceImpl implements Function4 {
    /** The renderer itself; the import screen binds its render reference to it. */
    public static final PdfToArchive INSTANCE = new PdfToArchive(4, CallableReference.NO_RECEIVER, PdfToArchive.class,
            "render", "render(Ljava/io/File;Ljava/io/File;Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function2;)Ljava/lang/Object;", 0, 0);

    public PdfToArchive(int i, Object receiver, Class owner, String name, String signature, int flags, int extraFlags) {
        super(i, receiver, owner, name, signature, flags);
    }

    /**
     * The arguments arrive untyped and are cast to the PDF file, the output file, a cancel check
     * returning Boolean and a progress callback. A wrong type throws ClassCastException, which
     * reaches the outer rethrow unchanged.
     */
    @Override
    public final Object invoke(Object source, Object target, Object cancel, Object progress) {
        try {
            File pdf = (File) source;
            File output = (File) target;
            final Function0 isCancelled = (Function0) cancel;
            Function2 onProgress = (Function2) progress;
            ParcelFileDescriptor descriptor;
            try {
                descriptor = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                return new FailResult3(PdfMessages.getPdfOpenError());
            }
            PdfRenderer renderer;
            try {
                renderer = new PdfRenderer(descriptor);
            } catch (Exception e) {
                // The outer finally is not active yet, so the descriptor has to be closed here
                // when the renderer cannot be built.
                descriptor.close();
                return new FailResult3(PdfMessages.getPdfOpenError());
            }
            Ref.ObjectRef bitmapHolder = new Ref.ObjectRef();
            try {
                int pageCount = renderer.getPageCount();
                // A PDF with no pages gets the generic error. More than 500 pages is refused with
                // its own message, which carries the count.
                if (pageCount <= 0) {
                    return new FailResult3(PdfMessages.getPdfOpenError());
                }
                if (pageCount > 500) {
                    return new FailResult3(PdfMessages.getPageCountMessage(pageCount));
                }
                onProgress.invoke(0, pageCount);
                FrameZipWriter writer = new FrameZipWriter(new FileOutputStream(output));
                Object result;
                try {
                    boolean cancelled = false;
                    int index = 0;
                    long written = 0L;
                    while (index < pageCount) {
                        if ((Boolean) isCancelled.invoke()) {
                            cancelled = true;
                            break;
                        }
                        PdfRenderer.Page page = renderer.openPage(index);
                        try {
                            // Длинная сторона страницы — 2000 px.
                            float scale = 2000.0f / Math.max(page.getWidth(), Math.max(page.getHeight(), 1));
                            // Example: a 600 by 800 page gives a scale of 2000 / 800 = 2.5, so the
                            // bitmap is 1500 by 2000. Taking the max with 1 avoids dividing by
                            // zero and keeps each side at least one pixel.
                            int width = Math.max(1, MathKt.roundToInt(page.getWidth() * scale));
                            int height = Math.max(1, MathKt.roundToInt(page.getHeight() * scale));
                            Bitmap bitmap = (Bitmap) bitmapHolder.element;
                            // The held bitmap is reused only when its size matches exactly.
                            // Otherwise a new bitmap is created first and the old one is then
                            // recycled. If createBitmap throws, the old bitmap stays in the holder
                            // and is recycled by the finally block.
                            if (bitmap != null && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
                                bitmap = null;
                            }
                            if (bitmap == null) {
                                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Bitmap previous = (Bitmap) bitmapHolder.element;
                                if (previous != null) {
                                    previous.recycle();
                                }
                                bitmapHolder.element = bitmap;
                            }
                            // -1 is opaque white; filling with it first stops the previous page's
                            // pixels from showing through. Mode 1 is RENDER_MODE_FOR_DISPLAY, and
                            // a null clip and transform draw the whole page scaled to the bitmap.
                            bitmap.eraseColor(-1);
                            page.render(bitmap, null, null, 1);
                        } catch (Throwable t) {
                            // PdfRenderer allows only one open page at a time, so the page is
                            // closed on failure as well as on success, before the next openPage.
                            AutoCloseableKt.closeFinally(page, t);
                            throw t;
                        }
                        AutoCloseableKt.closeFinally(page, null);
                        // Оставшийся бюджет делится на оставшиеся страницы; берётся первый шаг, что в него влезает.
                        long budget = (PdfMessages.cacheLimit - written) / Math.max(pageCount - index, 1);
                        MultiTaskFunction multiTaskFunction = new MultiTaskFunction(bitmapHolder, 2);
                        byte[] b = new byte[0];
                        // Example: with 10 pages and index 7, pages 7, 8 and 9 remain, so each may
                        // use a third of what is left of the budget. If no step fits, the bytes
                        // from the last step are written anyway. An empty step list writes an
                        // empty entry.
                        for (ScaleStep step : (List<ScaleStep>) PdfMessages.qualityPresets) {
                            b = (byte[]) multiTaskFunction.invoke(step);
                            if (b.length <= budget) {
                                break;
                            }
                        }
                        // The index is advanced first, so addPage gets a 1-based page number and
                        // progress counts finished pages, ending at N of N.
                        index++;
                        writer.writeFrame(index, b);
                        written += (long) b.length;
                        onProgress.invoke(index, pageCount);
                    }
                    // On cancel the zip is never finished, but the writer is still closed below.
                    if (cancelled) {
                        result = Defaults.instance;
                    } else {
                        ZipOutputStream zip = writer.zip;
                        // The size and the digest are read only after the zip has been finished
                        // and flushed.
                        zip.finish();
                        zip.flush();
                        long size = writer.totalBytes;
                        ConcurrentHashMap.KeySetView hashes = DownloadCache.activeFiles;
                        byte[] digest = writer.digest.digest();
                        String hex = AppUtilsKt.toHex(digest);
                        result = new FileResult2(output, size, hex, pageCount);
                    }
                } catch (Throwable t) {
                    AutoCloseableKt.closeFinally(writer, t);
                    throw t;
                }
                AutoCloseableKt.closeFinally(writer, null);
                return result;
            } catch (IOException e) {
                // Если на диске меньше 8 МБ, сообщаем о нехватке места.
                File parentFile = output.getParentFile();
                // If there is no parent directory, free space counts as zero, which picks the
                // out-of-space message.
                return new FailResult3((parentFile != null ? parentFile.getUsableSpace() : 0L) < 8388608L
                        ? LocaleResources.get(R.string.pdf_na_telefone_ne_hvataet_mesta_chtoby)
                        : PdfMessages.getPdfOpenError());
            } catch (OutOfMemoryError e) {
                // Other Errors are not caught here; they go on to the outer rethrow.
                return new FailResult3(LocaleResources.get(R.string.pdf_telefonu_ne_hvatilo_pamyati_chtoby));
            } catch (RuntimeException e) {
                return new FailResult3(PdfMessages.getPdfOpenError());
            } finally {
                Bitmap bitmap = (Bitmap) bitmapHolder.element;
                if (bitmap != null) {
                    bitmap.recycle();
                }
                renderer.close();
                descriptor.close();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception escape without being declared. The return
     * type exists only so that callers can write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
