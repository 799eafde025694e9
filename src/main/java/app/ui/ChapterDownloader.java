/*
 * Downloads one chapter's page images into its own directory on the chapter key and keeps the
 * per-chapter metadata up to date. run() walks pageUrls in order, reuses any page the stored
 * metadata already lists if its file still exists, and otherwise fetches, saves and measures the
 * image. After every page it posts a copy of the shared status object. It then fetches a cover
 * only if the directory has none, and writes the new metadata under MangaApi.metaLock. Whether the
 * download succeeds, fails or is cancelled, the chapter's progress entry is removed and a final
 * status is posted.
 */
package app.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import fun.garvevia.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChapterDownloader implements Runnable {
    /**
     * Passed to every fetchImage call, for the pages and for the cover.
     */
    public final ConfigEntry configEntry;
    public final Context context;
    public final JSONArray pageUrls;
    public final JSONObject meta;
    public final String chapterKey;
    public final String coverUrl;
    /**
     * Shared status object that run() changes in place under the keys "state", "got" and "error".
     * The main thread only ever gets copies of it.
     */
    public final JSONObject status;

    public ChapterDownloader(Context context, ConfigEntry configEntry, String chapterKey, JSONObject meta, JSONArray pageUrls, String coverUrl, JSONObject status) {
        this.context = context;
        this.configEntry = configEntry;
        this.chapterKey = chapterKey;
        this.meta = meta;
        this.pageUrls = pageUrls;
        this.coverUrl = coverUrl;
        this.status = status;
    }

    @Override
    public final void run() {
        try {
            Context context = this.context;
            ConfigEntry configEntry = this.configEntry;
            String chapterKey = this.chapterKey;
            JSONObject meta = this.meta;
            JSONArray pageUrls = this.pageUrls;
            String coverUrl = this.coverUrl;
            JSONObject status = this.status;
            MangaApi mangaApi = MangaApi.INSTANCE;
            // meta must be non-null, since the finished pages, timestamp and cover name are all
            // written into it.
            Intrinsics.checkNotNull(meta);
            File mangaDir = MangaApi.mangaDir(context, chapterKey);
            try {
                mangaDir.mkdirs();
                // Old page entries are matched by position, so entry i of the stored "pages" array
                // stands for pageUrls index i.
                JSONObject oldMeta = MangaApi.readMeta(mangaDir);
                JSONArray oldPages = oldMeta != null ? oldMeta.optJSONArray("pages") : null;
                JSONArray pages = new JSONArray();
                status.put("state", "get");
                int length = pageUrls.length();
                for (int i = 0; i < length; i++) {
                    // The key is removed from cancelledKeys at the moment it is seen, so one
                    // cancel request stops only this run. Because the check comes before each
                    // page, pages already saved stay on disk.
                    if (MangaApi.cancelledKeys.remove(chapterKey)) {
                        throw new InterruptedException(LocaleResources.getFormattedString(R.string.ms_otmeneno));
                    }
                    JSONObject oldPage = oldPages != null ? oldPages.optJSONObject(i) : null;
                    // A page is fetched again when it has no old entry or when its recorded "f"
                    // file is no longer a regular file. Otherwise the old entry, with its size, is
                    // kept as it is.
                    if (oldPage == null || !new File(mangaDir, oldPage.optString("f")).isFile()) {
                        String url = pageUrls.getString(i);
                        Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                        Pair image = mangaApi.fetchImage(configEntry, url);
                        String mime = (String) image.getFirst();
                        byte[] bytes = (byte[]) image.getSecond();
                        Intrinsics.checkNotNullParameter(mime, "mime");
                        // Page numbers start at 1 and are zero-padded to three digits. For
                        // example, i = 4 gives "005." followed by the extension
                        // MangaApi.extensionForMime returns for the MIME type.
                        String fileName = String.format("%03d.%s", Arrays.copyOf(new Object[]{Integer.valueOf(i + 1), MangaApi.extensionForMime(mime)}, 2));
                        // The bytes go to "<name>.part" first and are renamed only after the
                        // stream has closed. An interrupted write therefore never leaves a partial
                        // file under the final page name.
                        File partFile = new File(mangaDir, fileName.concat(".part"));
                        FileOutputStream out = new FileOutputStream(partFile);
                        try {
                            out.write(bytes);
                        } catch (Throwable writeError) {
                            // If the write fails, closeFinally closes the stream with that error
                            // and the error is rethrown. It then reaches the failure handler
                            // below.
                            CloseableKt.closeFinally(out, writeError);
                            throw writeError;
                        }
                        out.close();
                        // Any earlier file with the target name is deleted first, so the rename
                        // replaces it.
                        new File(mangaDir, fileName).delete();
                        partFile.renameTo(new File(mangaDir, fileName));
                        // only the image size is read, not the pixels
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        JSONObject page = new JSONObject().put("f", fileName);
                        int width = options.outWidth;
                        // BitmapFactory sets the out size to -1 when it cannot decode the bytes.
                        // Such pages are stored with width and height 0 instead of a negative
                        // size.
                        if (width < 0) {
                            width = 0;
                        }
                        JSONObject pageWithWidth = page.put("w", width);
                        int height = options.outHeight;
                        pages.put(pageWithWidth.put("h", height >= 0 ? height : 0));
                    } else {
                        pages.put(oldPage);
                    }
                    status.put("got", i + 1);
                    // The status is copied through toString before posting, so the main thread
                    // gets a snapshot that later put calls on this thread cannot change.
                    MangaApi.postToMain(new JSONObject(status.toString()));
                }
                if (coverUrl != null) {
                    File[] files = mangaDir.listFiles();
                    // If the listing fails, it is treated as an empty directory, so the cover is
                    // fetched.
                    if (files == null) {
                        files = new File[0];
                    }
                    int count = files.length;
                    int index = 0;
                    while (true) {
                        // The cover is downloaded only when the scan reaches the end without any
                        // file name passing the j6.q_2.k check against "cover.". An existing cover
                        // is never fetched again.
                        if (index >= count) {
                            // a missing cover does not fail the chapter
                            try {
                                Pair cover = mangaApi.fetchImage(configEntry, coverUrl);
                                String coverMime = (String) cover.getFirst();
                                byte[] coverBytes = (byte[]) cover.getSecond();
                                FileOutputStream coverOut = new FileOutputStream(new File(mangaDir, "cover." + MangaApi.extensionForMime(coverMime)));
                                try {
                                    coverOut.write(coverBytes);
                                } catch (Throwable writeError) {
                                    CloseableKt.closeFinally(coverOut, writeError);
                                    throw writeError;
                                }
                                coverOut.close();
                            } catch (Exception ignored) {
                            }
                            break;
                        } else if (StringsKt.startsWith(files[index].getName(), "cover.", false)) {
                            break;
                        } else {
                            index++;
                        }
                    }
                }
                // The pages are written in page order, together with the finish time in
                // milliseconds and state "ok".
                meta.put("pages", pages).put("at", System.currentTimeMillis()).put("state", "ok");
                File[] listedFiles = mangaDir.listFiles();
                if (listedFiles != null) {
                    File coverFile = null;
                    for (File candidate : listedFiles) {
                        // The recorded cover is the first listed file that passes the same check,
                        // so a cover saved by an earlier run is recorded as well.
                        if (StringsKt.startsWith(candidate.getName(), "cover.", false)) {
                            coverFile = candidate;
                            break;
                        }
                    }
                    if (coverFile != null) {
                        meta.put("cover", coverFile.getName());
                    }
                }
                Object lock = MangaApi.metaLock;
                // The stored metadata is read, merged and written while holding metaLock. "place"
                // and "readAt" come from the file as it is now, not from the copy read at the
                // start, so a reading position saved during the download is kept.
                synchronized (lock) {
                    JSONObject storedMeta = MangaApi.readMeta(mangaDir);
                    if (storedMeta != null) {
                        JSONObject place = storedMeta.optJSONObject("place");
                        if (place != null) {
                            meta.put("place", place);
                        }
                        Object readAt = storedMeta.opt("readAt");
                        if (readAt != null) {
                            meta.put("readAt", readAt);
                        }
                    }
                    MangaApi.writeMeta(mangaDir, meta);
                }
                // The status becomes "ok" only after the metadata has been written.
                status.put("state", "ok");
            } catch (Throwable error) {
                try {
                    // Only an InterruptedException, which the cancel check throws, counts as a
                    // cancel. Every other error is a failure and is logged with its class name.
                    boolean cancelled = error instanceof InterruptedException;
                    String simpleName = error.getClass().getSimpleName();
                    if (!cancelled) {
                        Log.w("NmnManga", "глава не скачалась: ".concat(simpleName));
                    }
                    // A cancelled chapter's directory is removed only when no metadata can be read
                    // from it. A chapter that was stored before keeps its files.
                    if (cancelled && MangaApi.readMeta(mangaDir) == null) {
                        FilesKt.deleteRecursively(mangaDir);
                    }
                    JSONObject failedStatus = status.put("state", cancelled ? "cancel" : "fail");
                    String message;
                    if (cancelled) {
                        // A cancel reports an empty error. A failure reports the exception
                        // message, or the ms_oshibka string when the message is null, passed to
                        // j6.i_2.F together with 200.
                        message = "";
                    } else {
                        String errorMessage = error.getMessage();
                        if (errorMessage == null) {
                            errorMessage = LocaleResources.getFormattedString(R.string.ms_oshibka);
                        }
                        message = StringsKt.take(errorMessage, 200);
                    }
                    failedStatus.put("error", message);
                } catch (Throwable handlingError) {
                    // If handling the error throws, the progress entry is still removed and the
                    // status still posted before the new error goes up.
                    MangaApi.progress.remove(chapterKey);
                    MangaApi.postToMain(new JSONObject(status.toString()));
                    throw handlingError;
                }
            }
            // This is reached after success or after a failure that was handled.
            MangaApi.progress.remove(chapterKey);
            MangaApi.postToMain(new JSONObject(status.toString()));
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves run() unchanged, even though
            // Runnable.run declares none.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast to T into a no-op, so the original throwable object is
        // thrown and no ClassCastException can occur.
        throw (T) thrown;
    }
}
