/*
 * Provides one no-argument Function0 per integer kind, chosen by the switch in invoke. Some kinds
 * only read a static field and return a constant, and others build a fresh main-looper Handler or
 * a single-thread executor, read a clock, copy the signature key map or build a theme JSON string.
 * Kinds 3 and 8 share state with LensManager and ReplyUtils: they run the active dialog action,
 * clear the three LensManager callback fields and then run ReplyUtils.activeTask. Any Throwable
 * is rethrown unchanged through sneakyThrow, so checked exceptions from JSON or callbacks reach
 * the caller unwrapped.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import fun.garvevia.app.LensActivity;
import fun.garvevia.app.LensService;
import fun.garvevia.app.MainActivity;
import fun.garvevia.app.PlayerActivity;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class Factory implements Function0 {
    /**
     * Selects the branch in invoke; any value above 22, or any negative value, falls to the
     * default JSON branch.
     */
    public final int kind;

    public Factory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    // Static reads below only make sure the owning class is initialized.
                    HashMap cache = BrowserView.assetCache;
                    return Boolean.FALSE;
                }
                case 1:
                    return Unit.INSTANCE;
                case 2: {
                    int counter = LensActivity.DEFAULT_FLAGS;
                    return Unit.INSTANCE;
                }
                case 3: {
                    boolean running = LensService.running;
                    // The flag is cleared before and after the action, so it ends false even if
                    // the action throws, but the three fields below are cleared only when the
                    // action returns normally.
                    LensManager.dismissing = false;
                    try {
                        Function0 action = LensManager.activeDialog;
                        if (action != null) {
                            action.invoke();
                        }
                    } finally {
                        LensManager.dismissing = false;
                    }
                    LensManager.activeDialog = null;
                    LensManager.dismissCallback = null;
                    LensManager.lifecycleCallback = null;
                    // Kind 3 runs the pending task even when no dialog was active.
                    LensActionTask pending = ReplyUtils.activeTask;
                    if (pending != null) {
                        pending.invoke();
                    }
                    return Unit.INSTANCE;
                }
                case 4:
                    // Kinds 4, 6, 20 and 22 each return a new Handler instance, all posting to the
                    // main thread's queue.
                    return new Handler(Looper.getMainLooper());
                case 5: {
                    boolean visible = MainActivity.visible;
                    return Unit.INSTANCE;
                }
                case 6:
                    return new Handler(Looper.getMainLooper());
                case 7:
                    return Thread.currentThread().isInterrupted();
                case 8: {
                    // Same teardown as kind 3, but it is skipped entirely, including the pending
                    // task, when no dialog is active.
                    Function0 action = LensManager.activeDialog;
                    if (action != null) {
                        LensManager.dismissing = false;
                        try {
                            action.invoke();
                        } finally {
                            LensManager.dismissing = false;
                        }
                        LensManager.activeDialog = null;
                        LensManager.dismissCallback = null;
                        LensManager.lifecycleCallback = null;
                        LensActionTask pending = ReplyUtils.activeTask;
                        if (pending != null) {
                            pending.invoke();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 9: {
                    DictionaryLookup settings = DictionaryLookup.INSTANCE;
                    return Boolean.FALSE;
                }
                case 10:
                    // Kinds 10, 11 and 13 return milliseconds since boot, which keep counting
                    // through deep sleep and ignore wall-clock changes; kinds 17 and 18 return
                    // wall-clock milliseconds instead.
                    return SystemClock.elapsedRealtime();
                case 11:
                    return SystemClock.elapsedRealtime();
                case 12: {
                    a1.o_2 config = LensEngine.config;
                    return Boolean.FALSE;
                }
                case 13:
                    return SystemClock.elapsedRealtime();
                case 14: {
                    LinkedHashMap keys = SignatureVerifier.keys;
                    List manifestUrls = ReleaseSources.manifestUrls;
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(EmptyList.INSTANCE, 10));
                    // The capacity is floored at 16, but extra is never filled, so putAll below
                    // adds nothing and the result is a new map holding SignatureVerifier.keys in
                    // its insertion order.
                    int initialCapacity = capacity < 16 ? 16 : capacity;
                    LinkedHashMap extra = new LinkedHashMap<>(initialCapacity);
                    Intrinsics.checkNotNullParameter(keys, "<this>");
                    AbstractMap result = new LinkedHashMap<>(keys);
                    result.putAll(extra);
                    return result;
                }
                case 15:
                    // nanoTime has an arbitrary origin, so this value is only meaningful as a
                    // difference; for example 3500000000 ns becomes 3500 ms.
                    return System.nanoTime() / 1000000;
                case 16: {
                    String[] extensions = PlayerActivity.VIDEO_MIME_TYPES;
                    // Every call creates a separate executor with its own thread, so repeated
                    // invokes do not share a queue.
                    return Executors.newSingleThreadExecutor(new NamedThreadFactory(9));
                }
                case 17:
                    return System.currentTimeMillis();
                case 18:
                    return System.currentTimeMillis();
                case 19: {
                    Regex pattern = ThumbnailCache.WEBP_NAME_PATTERN;
                    return Unit.INSTANCE;
                }
                case 20:
                    return new Handler(Looper.getMainLooper());
                case 21:
                    return Executors.newSingleThreadExecutor(new NamedThreadFactory(10));
                case 22:
                    return new Handler(Looper.getMainLooper());
                default: {
                    // Pairs each role key with the CSS variable at the same position.
                    JSONObject obj = new JSONObject();
                    int offset = 0;
                    Iterator iterator = ThemeTokens.ROLE_KEYS.iterator();
                    while (iterator.hasNext()) {
                        // CSS_VARIABLES must hold at least as many entries as ROLE_KEYS, and a
                        // repeated role key overwrites its earlier entry; for example keys [a, b]
                        // with variables [x, y, z] give {"a":"x","b":"y"}.
                        obj.put((String) iterator.next(), ThemeTokens.CSS_VARIABLES.get(offset));
                        offset++;
                    }
                    String json = obj.toString();
                    Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                    return json;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
