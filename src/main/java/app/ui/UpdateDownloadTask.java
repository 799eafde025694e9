/*
 * Runs one of three background jobs chosen by mode, and each job ends by posting its result to a
 * main-thread Handler. Modes 0 and 1 first call a boolean check on the owner. A true answer skips
 * the work; otherwise they call LensEngine.lookup or LensEngine.highlight, turn any thrown
 * error into null, and pass the result to the callback through a TaskRunnable. Any other mode
 * downloads an update package: it reuses a matching cached file in the update folder, or clears
 * that folder, downloads again and checks the archive. It then posts an ArchiveTask on success or
 * the error callback on failure. The four Object slots mean different things in each mode and are
 * only cast inside run.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.library.TaskRunnable;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateDownloadTask implements Runnable {
    /**
     * Chooses the branch in run: 0 fetches a LensEngine result, 1 starts a LensEngine session, and
     * any other value runs the update download.
     */
    public final int mode;
    /**
     * Cast in run to StateCheck, HideOverlayTask or UpdateManager depending on mode, so a
     * mismatched type throws ClassCastException inside run rather than in the constructor.
     */
    public final Object owner;
    public final Object context;
    public final Object items;
    public final Object extra;
    public final Function1 callback;

    /**
     * Only stores the arguments; all casting and checking waits until run.
     */
    public UpdateDownloadTask(Object owner, Object context, Object items, Object extra, Function1 callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.items = items;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SearchResult searchResult;
        HighlightResult sessionResult;
        int mode = this.mode;
        Function1 callback = this.callback;
        Object extraObj = this.extra;
        Object itemsObj = this.items;
        Object contextObj = this.context;
        Object ownerObj = this.owner;
        switch (mode) {
            case 0:
                StateCheck stateCheck = (StateCheck) ownerObj;
                Context appContext = (Context) contextObj;
                List candidates = (List) itemsObj;
                Destination destination = (Destination) extraObj;
                OcrResultHandler resultHandler = (OcrResultHandler) callback;
                // A true answer skips LensEngine entirely, yet null is still posted, so the
                // handler hears back on every path.
                if ((Boolean) stateCheck.invoke()) {
                    searchResult = null;
                } else {
                    Object result;
                    try {
                        result = LensEngine.lookup(appContext, candidates, destination, stateCheck);
                    } catch (Throwable error) {
                        // Any Throwable, errors included, is wrapped so that a failure takes the
                        // same path as a normal result.
                        result = new Result.Failure(error);
                    }
                    // A Failure becomes null, so the handler cannot tell a failed fetch from a
                    // skipped one.
                    searchResult = (SearchResult) (result instanceof Result.Failure ? null : result);
                }
                LensEngine.mainHandler.post(new TaskRunnable(resultHandler, 20, searchResult));
                return;
            case 1:
                HideOverlayTask hideOverlayTask = (HideOverlayTask) ownerObj;
                Context sessionContext = (Context) contextObj;
                ArrayList entries = (ArrayList) itemsObj;
                HighlightMode highlightMode = (HighlightMode) extraObj;
                OcrResultHandler2 sessionHandler = (OcrResultHandler2) callback;
                // Same pattern as mode 0: a true check posts null without starting a session, and
                // a thrown error also ends as null.
                if ((Boolean) hideOverlayTask.invoke()) {
                    sessionResult = null;
                } else {
                    Object result;
                    try {
                        result = LensEngine.highlight(sessionContext, entries, highlightMode, hideOverlayTask);
                    } catch (Throwable error) {
                        result = new Result.Failure(error);
                    }
                    sessionResult = (HighlightResult) (result instanceof Result.Failure ? null : result);
                }
                LensEngine.mainHandler.post(new TaskRunnable(sessionHandler, 19, sessionResult));
                return;
            default:
                // Update download. downloadedFile stays null until a fresh download is about to
                // start, so the catch block deletes only a file written by this attempt.
                UpdateManager updateManager = (UpdateManager) ownerObj;
                Handler handler = updateManager.mainHandler;
                ReleaseInfo releaseInfo = (ReleaseInfo) contextObj;
                Function1 resultCallback = (Function1) itemsObj;
                Function1 errorCallback = (Function1) extraObj;
                File downloadedFile = null;
                try {
                    // Everything lives in an update subfolder of the app's external files
                    // directory; mkdirs changes nothing when the folder already exists.
                    File externalFilesDir = updateManager.activity.getExternalFilesDir(null);
                    File updateDir = new File(externalFilesDir, "update");
                    updateDir.mkdirs();
                    // The file name includes the release version passed through
                    // LogSanitizer.toIdentifier, so each version gets its own file name.
                    File apkFile = new File(updateDir, "garvevia-" + LogSanitizer.toIdentifier(releaseInfo.version) + ".apk");
                    boolean releaseVerified = releaseInfo.verified;
                    String sha256 = releaseInfo.sha256;
                    long size = releaseInfo.size;
                    boolean trustedRelease = false;
                    // trustedRelease needs all three conditions: the verified flag, a positive
                    // size and a sha256 matching SHA256_PATTERN. It is used only as an argument to
                    // isArchiveTrusted.
                    if (releaseVerified && size > 0 && ChecksumDownloader.SHA256_PATTERN.matches(sha256)) {
                        trustedRelease = true;
                    }
                    // an earlier complete download is reused when its size and hash still match
                    boolean cachedValid = false;
                    try {
                        long length = apkFile.length();
                        // Hashing is skipped unless the size is known, the hash is well formed and
                        // the file length matches exactly. A missing file reports length 0, so it
                        // never passes while size is above zero. Example: an expected 5,000,000
                        // bytes against a 4,900,000-byte leftover goes straight to a fresh
                        // download.
                        if (size > 0 && ChecksumDownloader.SHA256_PATTERN.matches(sha256) && length == size) {
                            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                            FileInputStream fileInputStream = new FileInputStream(apkFile);
                            try {
                                // The file is streamed through the digest in 64 KiB chunks; read
                                // returns -1 at end of stream, which ends the loop.
                                byte[] buffer = new byte[65536];
                                while (true) {
                                    int read = fileInputStream.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    messageDigest.update(buffer, 0, read);
                                }
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } finally {
                                    CloseableKt.closeFinally(fileInputStream, error);
                                }
                            }
                            fileInputStream.close();
                            // The digest, joined into a string by ValueMapper(2), must equal
                            // sha256 exactly, and isArchiveTrusted must also accept the file.
                            // Either check failing forces a download.
                            cachedValid = Intrinsics.areEqual(ArraysKt.joinToString(messageDigest.digest(), "", "", "", -1, "...", new ValueMapper(2)), sha256)
                                    && updateManager.isArchiveTrusted(apkFile, trustedRelease);
                        }
                    } catch (Exception checkError) {
                        // a cached file that cannot be checked is downloaded again
                    }
                    // A valid cached file goes to ArchiveTask with mode 0 on the handler, and the
                    // network is not touched.
                    if (cachedValid) {
                        handler.post(new ArchiveTask(updateManager, apkFile, resultCallback, errorCallback, 0));
                        return;
                    }
                    // Every file in the update folder is removed before downloading, which clears
                    // older versions and any cached copy that failed its check. listFiles returns
                    // null when the folder cannot be listed, and then nothing is deleted.
                    File[] oldFiles = updateDir.listFiles();
                    if (oldFiles != null) {
                        for (File oldFile : oldFiles) {
                            oldFile.delete();
                        }
                    }
                    // Set just before the download, so any later exception deletes the partial or
                    // rejected file.
                    downloadedFile = apkFile;
                    // The release URLs, expected size and sha256 are handed over together with the
                    // target apkFile. FunctionTable(9) turns a reason string into an apk-download
                    // step report. Any exception thrown here lands in the catch below.
                    ChecksumDownloader.downloadFromAny(releaseInfo.urls, releaseInfo.size, releaseInfo.sha256, apkFile, new WebActionHandler(1, updateManager, UpdateManager.class, "open", "open(Ljava/lang/String;)Lkotlin/Pair;", 0, 0, 8), new CallbackDispatcher(updateManager, 17, callback), new FunctionTable(9));
                    // A download is still rejected unless isArchiveTrusted accepts it. The
                    // fresh-download path passes mode 1 to ArchiveTask, while the cached path
                    // passes 0.
                    if (updateManager.isArchiveTrusted(apkFile, trustedRelease)) {
                        handler.post(new ArchiveTask(updateManager, apkFile, resultCallback, errorCallback, 1));
                        return;
                    } else {
                        // The rejection is reported and then thrown, so it goes through the same
                        // cleanup and error callback as a failed download.
                        ErrorReporter.reportStep("apk-download-foreign", "Note");
                        throw new IllegalStateException("foreign package");
                    }
                } catch (Exception error) {
                    Log.e("NmnUpdate", "не смог скачать обновление", error);
                    if (error instanceof DownloadException) {
                        String reason = ((DownloadException) error).reason;
                        if (Intrinsics.areEqual(reason, "none")) {
                            Intrinsics.checkNotNullParameter(reason, "reason");
                            ErrorReporter.reportStep("apk-download-".concat(reason), "Note");
                        }
                    }
                    // An exception raised before the download began deletes nothing here.
                    if (downloadedFile != null) {
                        downloadedFile.delete();
                    }
                    // errorCallback is reached through a TaskRunnable posted on the manager's
                    // handler, with updateManager passed along.
                    handler.post(new TaskRunnable(errorCallback, 25, updateManager));
                    return;
                }
        }
    }
}
