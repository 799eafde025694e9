/*
 * Manages a download directory holding one resumable pending download, recorded in pending.json,
 * plus temporary files whose names pass the "book-" and ".bin" tests. savePending writes the
 * manifest through a temp file, and loadPending reads it back and checks the data file's size and
 * age. deletePending removes the data file, and the manifest when it names that file. cleanStale
 * deletes old temporary files that are neither pending nor in activeFiles. download streams a
 * source to a file while hashing it with SHA-256 and maps each outcome to a DownloadResult.
 */
package app.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadCache {
    /**
     * Static, so it is shared by every instance in the process. cleanStale never deletes an
     * absolute path found in this set.
     */
    public static final ConcurrentHashMap.KeySetView activeFiles;
    public final File directory;
    public final Function0 clock;

    static {
        ConcurrentHashMap.KeySetView<String, Boolean> views = ConcurrentHashMap.newKeySet();
        Intrinsics.checkNotNullExpressionValue(views, "newKeySet(...)");
        activeFiles = (ConcurrentHashMap.KeySetView) views;
    }

    public DownloadCache(File file) {
        // clock.b() gives the current time. loadPending compares it with the saved "at" value, and
        // cleanStale compares it with file modification times.
        Factory now2 = new Factory(18);
        this.directory = file;
        this.clock = now2;
    }

    /** Whole percent of done out of total, the step in which progress is reported; an unknown total counts as complete. */
    public static int bucket(long done, long total) {
        return total <= 0L ? 100 : (int) (done * 100 / total);
    }

    /**
     * Deletes top-level entries only; File.delete fails on a directory that is not empty.
     */
    public final void clearDirectory() {
        File[] listFiles = this.directory.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                file.delete();
            }
        }
    }

    /**
     * Always deletes the data file. It deletes pending.json only if the manifest still names this
     * file, so a manifest written for another download survives, and so does one that can't be
     * read.
     */
    public final void deletePending(PendingDownload pendingDownload) {
        File file = pendingDownload.file;
        file.delete();
        File manifest = new File(this.directory, "pending.json");
        boolean z = false;
        try {
            z = Intrinsics.areEqual(new File(new JSONObject(FilesKt.readText(manifest, Charsets.UTF_8)).getString("file")).getName(), file.getName());
        } catch (Exception e) {
        }
        if (z) {
            manifest.delete();
        }
    }

    /**
     * Returns the saved download only if its file exists, the length equals a positive recorded
     * size, and the age by clock is 0 to 86400000 inclusive. A negative age also fails. Any
     * failure wipes the whole directory; with no manifest at all, only stale files are cleaned.
     */
    public final PendingDownload loadPending() {
        File pending = new File(this.directory, "pending.json");
        if (pending.isFile()) {
            PendingDownload parse = null;
            try {
                JSONObject obj = new JSONObject(FilesKt.readText(pending, Charsets.UTF_8));
                // Only the name part of "file" is kept, and it is resolved inside directory
                // whatever path the manifest holds.
                String fileName = new File(obj.getString("file")).getName();
                String name = obj.getString("name");
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                String mime = obj.optString("mime");
                Intrinsics.checkNotNullExpressionValue(mime, "optString(...)");
                String kind = obj.getString("kind");
                Intrinsics.checkNotNullExpressionValue(kind, "getString(...)");
                long size = obj.getLong("size");
                String sha256 = obj.getString("sha256");
                Intrinsics.checkNotNullExpressionValue(sha256, "getString(...)");
                parse = new PendingDownload(name, mime, kind, size, sha256, new File(this.directory, fileName), obj.getLong("at"), obj.has("wait") ? obj.getString("wait") : null);
            } catch (Exception e) {
            }
            if (parse != null) {
                File file = parse.file;
                if (file.isFile() && file.length() == parse.size && parse.size > 0) {
                    long age = ((Number) this.clock.invoke()).longValue() - parse.at;
                    if (0 <= age && age < 86400001) {
                        return parse;
                    }
                }
            }
            clearDirectory();
            return null;
        }
        cleanStale();
        return null;
    }

    /** The pending download, as loadPending returns it. */
    public final PendingDownload current() {
        return loadPending();
    }

    /**
     * Stores just the file name, which loadPending resolves against directory. pending.json is
     * replaced only after the full text is in the temp file. If the rename fails, the old manifest
     * is deleted and the rename is tried once more.
     */
    public final void savePending(PendingDownload pendingDownload) throws IOException, JSONException {
        File file = this.directory;
        file.mkdirs();
        JSONObject json = new JSONObject();
        json.put("name", pendingDownload.name).put("mime", pendingDownload.mime).put("kind", pendingDownload.kind).put("size", pendingDownload.size).put("sha256", pendingDownload.sha256).put("file", pendingDownload.file.getName()).put("at", pendingDownload.at);
        String waitFor = pendingDownload.waitFor;
        if (waitFor != null) {
            json.put("wait", waitFor);
        }
        File tmp = new File(file, "pending.json.tmp");
        String text = json.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        FilesKt.writeText(tmp, text, Charsets.UTF_8);
        File manifest = new File(file, "pending.json");
        if (!tmp.renameTo(manifest)) {
            manifest.delete();
            tmp.renameTo(manifest);
        }
    }

    public final void cleanStale() {
        File file = this.directory;
        String pendingName = null;
        try {
            File manifest = new File(file, "pending.json");
            // A missing or unreadable manifest leaves pendingName null, so no file is protected as
            // pending.
            if (manifest.isFile()) {
                JSONObject json = new JSONObject(FilesKt.readText(manifest, Charsets.UTF_8));
                String name = new File(json.getString("file")).getName();
                if (name != null) {
                    pendingName = name;
                }
            }
        } catch (Exception e) {
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File candidate : listFiles) {
                String name = candidate.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                if (StringsKt.startsWith(name, "book-", false)) {
                    String name2 = candidate.getName();
                    Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                    if (StringsKt.endsWith(name2, ".bin", false) && !Intrinsics.areEqual(candidate.getName(), pendingName)) {
                        if (activeFiles.contains(candidate.getAbsolutePath())) continue;
                        // Deletes a file only when at least 120000 clock units have passed since
                        // its last change, which spares files that are still being written.
                        if (((Number) this.clock.invoke()).longValue() - candidate.lastModified() >= 120000) {
                            candidate.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Outcomes: if the source is null or throws, NETWORK_ERROR; if cancelled, CANCELED; if over
     * maxBytes, TooBigReason; if no bytes, EMPTY; otherwise FileResult with the byte count, the
     * file and the hex digest. The output file is deleted on every outcome except success.
     */
    public final AppUtilsKt download(File out, j6.e_2 openSource, long maxBytes, long totalSize, FlagSupplier isCanceled, kotlin.jvm.functions.Function2 onProgress) throws NoSuchAlgorithmException {
        InputStream inputStream = null;
        File file = out;
        AppUtilsKt neterror = ItemKind.THIRD;
        try {
            inputStream = (InputStream) openSource.invoke();
        } catch (Exception e) {
            inputStream = null;
        }
        if (inputStream == null) {
            return neterror;
        }
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        long written = 0;
        AppUtilsKt result = null;
        try {
            // Both streams are closed on failure before the error is handled below.
            try {
                FileOutputStream output = new FileOutputStream(file);
                try {
                    byte[] byte6 = new byte[65536];
                    while (true) {
                        // Cancellation is checked before each read, so it takes effect within one
                        // 64 KiB chunk.
                        if (((Boolean) isCanceled.invoke()).booleanValue()) {
                            result = ItemKind.FIRST;
                            break;
                        }
                        int read = inputStream.read(byte6);
                        if (read < 0) {
                            break;
                        }
                        if (read == 0) {
                            continue;
                        }
                        written += (long) read;
                        // The check runs before writing, so the chunk that crosses the limit is
                        // never written. For example, with maxBytes 100000 the second 65536-byte
                        // read makes written 131072 and stops, with only 65536 bytes on disk.
                        if (written > maxBytes) {
                            result = new TooBigReason(maxBytes);
                            break;
                        }
                        output.write(byte6, 0, read);
                        messageDigest.update(byte6, 0, read);
                        // Progress reports bytes so far against the caller's totalSize, which is
                        // never compared with written.
                        onProgress.invoke(written, totalSize);
                    }
                    output.flush();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(output, th);
                    throw th;
                }
                output.close();
            } catch (Throwable th) {
                CloseableKt.closeFinally(inputStream, th);
                throw th;
            }
            inputStream.close();
        } catch (Exception e3) {
            file.delete();
            // A failure with under 262144 usable bytes becomes NoSpaceError, asking for the
            // remaining bytes but at least 65536. For example, totalSize 1000000 with 400000
            // written asks for 600000. Otherwise the result is ItemKind.FOURTH if any bytes arrived,
            // else ItemKind.THIRD.
            long usableSpace = this.directory.getUsableSpace();
            if (0 <= usableSpace && usableSpace < 262144) {
                neterror = new NoSpaceError(Math.max(totalSize - written, (long) 65536));
            } else if (written != 0) {
                neterror = ItemKind.FOURTH;
            }
            return neterror;
        }
        if (result != null) {
            file.delete();
            return result;
        } else if (written == 0) {
            file.delete();
            return ItemKind.SECOND;
        } else {
            byte[] digest = messageDigest.digest();
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            return new FileResult(written, file, AppUtilsKt.toHex(digest));
        }
    }
}
