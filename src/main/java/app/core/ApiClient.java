/*
 * Runs one of several one-shot startup and background jobs, chosen in run() by the integer task
 * code: locale setup, applying stored locales, sending pending error reports, a dictionary page
 * check, submitting the subtitle look, and draining the thumbnail queue. Tasks 6, 7 and 8 form a
 * chain. Task 6 posts task 7 to the main looper after five to six seconds, task 7 runs task 8 on a
 * single-thread executor, and task 8 (the default branch) submits an ActionTask to TaskRunner.
 * Task 5 keeps taking URIs from the shared ThumbnailCache queue until it is empty, writes each
 * result into the "nmn_thumbs" preferences, and posts progress to a handler every six items.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.bridge.AppController;
import app.locale.LocaleReader;
import app.media.FrameFetcher;
import app.startup.HandlerFactory;
import app.startup.TaskRunner;
import app.task.ActionTask;
import app.tasks.ResetTask;
import app.ui.SourceMode;
import app.ui.ErrorReporter;
import app.ui.LensManager;
import app.ui.LookHelper;
import app.ui.MatroskaSubtitleParser;
import app.ui.MkvTrack;
import app.ui.OfflineDictionary;
import app.ui.ThumbnailCache;
import app.ui.UriFileReader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ApiClient implements Runnable {
    /**
     * Selects the branch in run(). Any value outside 0–7, including 8 from the chain, falls into
     * the default branch.
     */
    public final int task;
    public final Context context;

    public ApiClient(Context context, int i) {
        this.task = i;
        this.context = context;
    }

    /**
     * The initializer argument is not kept. This constructor always builds task 6, the head of the
     * delayed start chain.
     */
    public ApiClient(ProfileInstallerInitializer initializer, Context context) {
        this.task = 6;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.task) {
            case 0: {
                Context context = this.context;
                // From API 33 the platform LocaleManager holds app locales. The component's
                // enabled state works as a one-time marker: once it is set to enabled (1), later
                // runs skip the whole migration.
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        // Stored locales are copied to the system only when no app locale list is
                        // set yet, so an existing choice is never overwritten.
                        if (LocaleDelegate.getAppLocales().isEmpty()) {
                            String languageTags = LocaleReader.readLocales(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                LocaleManagerApi.setLocales(systemService, LocaleListApi.forTags(languageTags));
                            }
                        }
                        // State 1 is COMPONENT_ENABLED_STATE_ENABLED and flag 1 is DONT_KILL_APP,
                        // so the migration is marked done without restarting the process.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every API level, including below 33 where nothing else in this branch
                // runs.
                LocaleDelegate.initialized = true;
                return;
            }
            case 1: {
                LocaleDelegate.applyStored(context);
                return;
            }
            case 2: {
                Context context = this.context;
                // Any failure is caught and logged only by its class name, so a reporting error
                // never leaves this runnable.
                try {
                    ErrorReporter.INSTANCE.sendPending(context);
                } catch (Throwable th) {
                    Log.i("NmnReports", "отчёты не ушли: " + th.getClass().getSimpleName());
                }
                return;
            }
            case 3: {
                Context context = this.context;
                // With no WebView there is no page to check, so nothing is done.
                if (OfflineDictionary.webView == null) {
                    return;
                }
                Handler handler = OfflineDictionary.mainHandler;
                SourceMode mode = OfflineDictionary.currentMode(context);
                // The page is failed only in server mode and only when no requests, API callbacks
                // or ready callbacks are queued. In every other case it is left alone.
                if ((mode == SourceMode.SERVER) && (OfflineDictionary.pendingRequests.isEmpty()) && (OfflineDictionary.pendingApiCallbacks.isEmpty()) && (OfflineDictionary.readyCallbacks.isEmpty())) {
                    OfflineDictionary.failWithReason("словарь не скачан или режим «Сервер» — страница не нужна");
                    return;
                }
                return;
            }
            case 4: {
                Context context = this.context;
                Handler handler = LookHelper.mainHandler;
                // The look value is read from a new AppController built with code 26 and handed to
                // LookHelper.submitPhone.
                LookHelper.submitPhone(context, new AppController(context, 26).getSubsLook());
                return;
            }
            case 5: {
                Context context = this.context;
                Regex pattern = ThumbnailCache.WEBP_NAME_PATTERN;
                // Counts finished items across the whole loop and drives the notification sent
                // every six items.
                int processed = 0;
                while (true) {
                    ArrayDeque queue = ThumbnailCache.lock;
                    Pair entry;
                    // The URI and its memo value are taken together under the queue lock, so they
                    // always match. The memo entry is removed at the same moment the URI leaves
                    // the queue.
                    synchronized (queue) {
                        String uri = (String) (queue.isEmpty() ? null : queue.removeFirst());
                        if (uri == null) {
                            // Cleared inside the lock at the moment the queue is found empty.
                            ThumbnailCache.active = false;
                        }
                        if (uri != null) {
                            Object memoValue = ThumbnailCache.memo.remove(uri);
                            entry = new Pair(uri, memoValue);
                        } else {
                            entry = null;
                        }
                    }
                    // An empty queue ends the loop. A partial batch is reported first: with 14
                    // processed, 14 % 6 = 2 items are unreported, so ResetTask(5) is posted. With
                    // 12 processed nothing is posted, because ResetTask(4) already covered them.
                    if (entry == null) {
                        // Notify about the last, not yet reported batch.
                        if (processed % 6 != 0) {
                            ((Handler) ThumbnailCache.httpClient.getValue()).post(new ResetTask(5));
                        }
                        return;
                    }
                    String name = (String) entry.getFirst();
                    // The memo value serves as the baseline. It is later stored under the ".v"
                    // key.
                    String baseline = (String) entry.getSecond();
                    // Items that needsRefresh rejects are skipped entirely: there is no preference
                    // write and processed does not grow.
                    if (ThumbnailCache.needsRefresh(context, name, baseline)) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        boolean thumbSaved = false;
                        long duration;
                        String trackSummary;
                        try {
                            retriever.setDataSource(context, Uri.parse(name));
                            // Key 9 is METADATA_KEY_DURATION, a millisecond string. A missing or
                            // unparsable value becomes 0.
                            String metadata = retriever.extractMetadata(9);
                            if (metadata != null) {
                                Long parsed = StringsKt.toLongOrNull(metadata);
                                if (parsed != null) {
                                    duration = parsed;
                                } else {
                                    duration = 0L;
                                }
                            } else {
                                duration = 0L;
                            }
                            // Frame position: a tenth of the duration, at most five minutes.
                            long frameTimeMs;
                            if (duration <= 0L) {
                                frameTimeMs = 0L;
                            } else {
                                // For 40 minutes (2,400,000 ms) the frame time is 240,000 ms. For
                                // 2 hours (7,200,000 ms) the tenth is 720,000 ms, which is capped
                                // to 300,000.
                                frameTimeMs = Math.min(duration / 10, 300000L);
                            }
                            // MediaMetadataRetriever takes frame times in microseconds.
                            long frameTimeUs = frameTimeMs * 1000;
                            float density = Resources.getSystem().getDisplayMetrics().density;
                            // The target box is 131.5 × 90 dp, rounded up to pixels. At density
                            // 2.0 that is 263 × 180, and frameSize is 526, twice the larger side.
                            int thumbWidth = (int) Math.ceil(131.5F * density);
                            int thumbHeight = (int) Math.ceil(density * 90.0F);
                            int frameSize = Math.max(thumbWidth, thumbHeight) * 2;
                            int sdk = Build.VERSION.SDK_INT;
                            Bitmap bitmap;
                            // On API 27 and later FrameFetcher requests a size-bounded frame.
                            // Older versions use option 2 (OPTION_CLOSEST_SYNC). Both fall back to
                            // getFrameAtTime() with no arguments.
                            if (sdk >= 27) {
                                bitmap = FrameFetcher.extractFrame(retriever, frameTimeUs, frameSize, frameSize);
                                if (bitmap == null) {
                                    bitmap = retriever.getFrameAtTime();
                                }
                            } else {
                                bitmap = retriever.getFrameAtTime(frameTimeUs, 2);
                                if (bitmap == null) {
                                    bitmap = retriever.getFrameAtTime();
                                }
                            }
                            if (bitmap != null) {
                                // When scaleSize returns the bitmap's own size, the original is
                                // reused and no copy is made.
                                Pair size = ThumbnailCache.scaleSize(bitmap.getWidth(), bitmap.getHeight(), thumbWidth, thumbHeight);
                                int width = ((Number) size.getFirst()).intValue();
                                int height = ((Number) size.getSecond()).intValue();
                                Bitmap scaled;
                                if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
                                    scaled = bitmap;
                                } else {
                                    scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                                }
                                File file = ThumbnailCache.thumbFile(context, name);
                                File parentFile = file.getParentFile();
                                if (parentFile != null) {
                                    parentFile.mkdirs();
                                }
                                // The image is written to a ".tmp" sibling and then renamed, so
                                // the real thumbnail file is replaced only after a complete write.
                                File tmpFile = new File(file.getPath() + ".tmp");
                                FileOutputStream stream = new FileOutputStream(tmpFile);
                                boolean compressed;
                                try {
                                    // WEBP_LOSSY exists only from API 30; older versions use WEBP.
                                    // Quality is 75.
                                    compressed = scaled.compress(sdk >= 30
                                            ? Bitmap.CompressFormat.WEBP_LOSSY
                                            : Bitmap.CompressFormat.WEBP, 75, stream);
                                } catch (Throwable th) {
                                    // The stream is closed with the failure attached, and the
                                    // exception is rethrown to the outer catch, which records the
                                    // item as failed with duration -1.
                                    CloseableKt.closeFinally(stream, th);
                                    throw th;
                                }
                                stream.close();
                                // A thumbnail counts as saved only if both compress and rename
                                // succeed. Otherwise the temporary file is removed.
                                thumbSaved = compressed && tmpFile.renameTo(file);
                                if (!thumbSaved) {
                                    tmpFile.delete();
                                }
                                // The scaled copy is recycled only when it is a separate bitmap,
                                // so the original is never recycled twice.
                                if (scaled != bitmap) {
                                    scaled.recycle();
                                }
                                bitmap.recycle();
                            }
                            Object summary;
                            try {
                                Uri uri = Uri.parse(name);
                                UriFileReader reader = new UriFileReader(context, uri);
                                // Track names come from parsing the same URI with
                                // MatroskaSubtitleParser. A failure here is caught on its own, so
                                // it does not undo the duration or the thumbnail.
                                MatroskaSubtitleParser parser = new MatroskaSubtitleParser(reader, 1048576);
                                try {
                                    ArrayList trackList = LensManager.filterStyledSubs((List) parser.readHeader().tracks);
                                    // The list is sized from the track list, with 10 as the
                                    // fallback capacity.
                                    ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(trackList, 10));
                                    int count = trackList.size();
                                    int index = 0;
                                    while (index < count) {
                                        Object track = trackList.get(index);
                                        index++;
                                        labels.add(((MkvTrack) track).name);
                                    }
                                    summary = LensManager.joinNames(labels);
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(parser, th);
                                    throw th;
                                }
                                parser.close();
                            } catch (Throwable th) {
                                // Any parse failure becomes an ErrorResult and then null, so the
                                // ".s" key is removed instead of keeping an old summary.
                                summary = new Result.Failure(th);
                            }
                            if (summary instanceof Result.Failure) {
                                summary = null;
                            }
                            trackSummary = (String) summary;
                            // Release errors are ignored so that they cannot turn a good result
                            // into a failure.
                            try {
                                retriever.release();
                            } catch (Throwable ignored) {
                            }
                        } catch (Throwable th) {
                            try {
                                Log.w("NmnThumbs", "кадр не снялся", th);
                            } finally {
                                try {
                                    retriever.release();
                                } catch (Throwable ignored) {
                                }
                            }
                            // -1 marks a failed read, distinct from 0, which means the duration is
                            // unknown.
                            duration = -1L;
                            trackSummary = null;
                        }
                        // The hashed URI key holds the duration. ".n" flags a readable file with
                        // no saved thumbnail, ".v" holds the baseline, and ".s" holds the track
                        // summary.
                        String hashUri = ThumbnailCache.hashUri(name);
                        SharedPreferences.Editor editor = context.getSharedPreferences("nmn_thumbs", 0).edit().putLong(hashUri, duration);
                        // With duration 0 and no frame saved, ".n" is set. With duration -1
                        // (failure), or when a thumbnail was saved, ".n" is removed.
                        if (duration >= 0L && !thumbSaved) {
                            editor.putBoolean(hashUri.concat(".n"), true);
                        } else {
                            editor.remove(hashUri.concat(".n"));
                        }
                        String versionKey = hashUri.concat(".v");
                        if (baseline != null) {
                            editor.putString(versionKey, baseline);
                        } else {
                            editor.remove(versionKey);
                        }
                        String tracksKey = hashUri.concat(".s");
                        if (trackSummary != null) {
                            editor.putString(tracksKey, trackSummary);
                        } else {
                            editor.remove(tracksKey);
                        }
                        // Each item is applied as its own asynchronous commit.
                        editor.apply();
                        processed++;
                        // Every sixth finished item posts ResetTask(4) on the handler obtained
                        // from httpClient.
                        if (processed % 6 == 0) {
                            ((Handler) ThumbnailCache.httpClient.getValue()).post(new ResetTask(4));
                        }
                    }
                }
            }
            case 6: {
                Context context = this.context;
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerFactory.forLooper(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Math.max(1000, 1) is 1000, so the random part is 0–999 and the total delay is
                // 5000–5999 ms.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ApiClient(context, 7), 5000 + nextInt);
                return;
            }
            case 7: {
                Context context = this.context;
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
                // With core size 0, maximum 1 and keep-alive 0, the pool starts one thread for
                // task 8, and that thread ends once it is idle.
                new ThreadPoolExecutor(0, 1, 0L, timeUnit, linkedBlockingQueue).execute(new ApiClient(context, 8));
                return;
            }
            default: {
                // Reached by task 8 and any unknown code.
                TaskRunner.submit(this.context, new ActionTask(1), TaskRunner.executor, false);
            }
        }
    }
}
