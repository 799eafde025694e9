/*
 * Carries work between the caller's thread and the UI thread for BrowserActivity, PlayerActivity
 * and the name cache, and kind picks the step. Kinds 0 and 2 do the work, turn any Throwable into
 * a Result.Failure, and post kinds 1 and 3 through runOnUiThread; kind 4 hands its outcome to
 * PlayerActivity.postOnMain instead. The generation token guards delivery: the UI steps act only
 * if it still equals navigationCount and the activity is neither finishing nor destroyed. The
 * default kind replaces the cached name list only if the cache still holds the expected snapshot.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;

import app.compat.ResultCompat;
import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.PlayerActivity;
import kotlin.Result;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

public final class BackgroundLoader implements Runnable {
    /**
     * Selects the step. The three constructors differ only in argument order, and what each field
     * holds depends on kind.
     */
    public final int kind;
    public final int token;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public BackgroundLoader(int token, Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.token = token;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Builds a kind 2 step: payload is the action, and extra is the callback that later receives
     * its Result.
     */
    public BackgroundLoader(Function0 action, BrowserActivity browserActivity, int token, Function1 function1) {
        this.kind = 2;
        this.payload = action;
        this.target = browserActivity;
        this.token = token;
        this.extra = function1;
    }

    public BackgroundLoader(Object target, Object payload, int token, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.token = token;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                BrowserActivity browserActivity = (BrowserActivity) this.target;
                Uri uri = (Uri) this.payload;
                int generation = this.token;
                String name = (String) this.extra;
                int defaultFlag = BrowserActivity.DEFAULT_FLAG;
                Object result;
                try {
                    InputStream inputStream = browserActivity.getContentResolver().openInputStream(uri);
                    byte[] bytes;
                    // The stream is closed on both paths. On failure closeFinally gets the error
                    // before it is rethrown to the outer catch, and on success close runs before
                    // decoding and parsing.
                    try {
                        if (inputStream == null) {
                            throw new IOException("файл не открылся");
                        }
                        // Reads through ReplyUtils.readAtMost with a limit of 8000000.
                        bytes = ReplyUtils.readLimited(inputStream, 8000000);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(inputStream, e);
                        throw e;
                    }
                    inputStream.close();
                    result = SubtitleUtilsKt.parseSubtitles(SubtitleUtilsKt.decodeText(bytes));
                } catch (Throwable e) {
                    // Any failure, including a null stream, becomes a Result.Failure, so the UI
                    // step always gets a value.
                    result = new Result.Failure(e);
                }
                // Posts kind 1 with result as payload and name as extra.
                browserActivity.runOnUiThread(new BackgroundLoader(generation, browserActivity, result, name, 1));
                return;
            }
            case 1: {
                int generation = this.token;
                BrowserActivity browserActivity = (BrowserActivity) this.target;
                Serializable serializable = (Serializable) this.payload;
                String name = (String) this.extra;
                // A load started before the latest navigation is dropped: with token 7 and
                // navigationCount 8, nothing is shown.
                if (generation == browserActivity.navigationCount && !browserActivity.isFinishing() && !browserActivity.isDestroyed()) {
                    Throwable error = ResultCompat.exceptionOf(serializable);
                    if (error != null) {
                        String message = error.getMessage();
                        // A null message shows a fixed fallback text instead.
                        browserActivity.showInfoDialog("Субтитры", "Файл не прочитался: " + (message == null ? "нет доступа" : message));
                    }
                    // A result that is not a Failure is cast to List and applied under name.
                    if (!(serializable instanceof Result.Failure)) {
                        browserActivity.applySubtitles(name, (List) serializable);
                    }
                }
                return;
            }
            case 2: {
                Function0 action = (Function0) this.payload;
                BrowserActivity browserActivity = (BrowserActivity) this.target;
                int generation = this.token;
                Function1 function1 = (Function1) this.extra;
                Object result;
                try {
                    result = action.invoke();
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                // Passes function1 as payload and result as extra, which is the order kind 3 reads
                // back.
                browserActivity.runOnUiThread(new BackgroundLoader(generation, browserActivity, function1, result, 3));
                return;
            }
            case 3: {
                int generation = this.token;
                BrowserActivity browserActivity = (BrowserActivity) this.target;
                Function1 function1 = (Function1) this.payload;
                Object obj = this.extra;
                if (generation == browserActivity.navigationCount && !browserActivity.isFinishing() && !browserActivity.isDestroyed()) {
                    // The callback receives the raw value or the Failure wrapped in a new Result.
                    function1.invoke(ResultCompat.box(obj));
                }
                return;
            }
            case 4: {
                Function0 action = (Function0) this.target;
                PlayerActivity playerActivity = (PlayerActivity) this.payload;
                int generation = this.token;
                Function1 function1 = (Function1) this.extra;
                String[] keys = PlayerActivity.VIDEO_MIME_TYPES;
                Object result;
                try {
                    result = action.invoke();
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                // The outcome is not posted here directly: postOnMain receives the generation
                // and a DispatchCallable of kind 27 that holds function1 and result.
                playerActivity.postOnMain(generation, new j6.e_2(function1, 27, result));
                return;
            }
            default: {
                int listId = this.token;
                RevisionState snapshot = (RevisionState) this.target;
                RevisionState list = (RevisionState) this.payload;
                Context context = (Context) this.extra;
                CachedNames entry = NameCache.cachedNames;
                // Compare-and-set on the static cache. The owner must match and entry.names must be
                // the very snapshot object, compared by reference, so a list replaced since the
                // snapshot was taken is not overwritten.
                if (entry != null && entry.ownerHash == listId && entry.names == snapshot) {
                    NameCache.cachedNames = new CachedNames(listId, entry.refreshedAt, list);
                    NameCache nameCache = NameCache.INSTANCE;
                    Intrinsics.checkNotNull(context);
                    // Saved only when the cache was replaced; the old entry's key is kept.
                    NameCache.saveList(listId, context, list);
                }
                return;
            }
        }
    }
}
