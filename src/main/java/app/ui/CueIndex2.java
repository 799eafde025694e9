/*
 * Keeps a per-word cache of OCR word lists and starts background dictionary lookups for words it
 * has not cached or asked for yet. Requests run on LensEngine.ioExecutor as SessionTask jobs, and
 * the settings Action is read at each request to choose the offline mode. invalidateIfChanged
 * compares the hash of the current ApiClient token with cachedHash and, when they differ, empties
 * trackedCache and resets the nextAllowedMs gate. loadUncached calls it first, so a token change
 * is seen before the cache is consulted. trackMatches rewrites cached entries whose words match a
 * given reading.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.bridge.OcrCache;
import app.discovery.ComponentDiscovery;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class CueIndex2 {
    public final LruMap pageCache = new LruMap(32, 0.75f, true, 0);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final Function0 settings;
    public final ComponentDiscovery discovery;
    public final LruMap trackedCache;
    /**
     * Words already sent by loadUncached; they are added before the request runs and
     * invalidateIfChanged does not clear them, so a word is asked for once per set membership.
     */
    public final HashSet askedKeys;

    /**
     * Hash of the last seen API token; null until the first invalidateIfChanged, which treats null
     * as a change and so always clears once.
     */
    public Integer cachedHash;
    /**
     * uptimeMillis value before which loadUncached refuses to start a request; this class only
     * reads it and resets it to 0 on a token change.
     */
    public long nextAllowedMs;

    public CueIndex2(Context context, Function0 settings) {
        this.context  = context;
        this.settings = settings;
        this.discovery = new ComponentDiscovery(context, 2);
        this.trackedCache = new LruMap(32, 0.75f, true, 1);
        this.askedKeys    = new HashSet();
    }

    /**
     * Looks up a single text off the main thread, wrapping the caller's callback in
     * DispatchLambda (kind 2) so results pass through this object; unlike loadUncached it
     * skips the token check, the time gate and askedKeys.
     */
    public final void requestLookup(String text, Function1 callback) {
        OcrCache offlineCache = LensEngine.store;
        boolean useOffline = (Boolean) this.settings.invoke();
        DispatchLambda resultCallback = new DispatchLambda(this, text, callback, 2);
        Intrinsics.checkNotNullParameter(text, "text");
        LensEngine.ioExecutor.execute(new SessionTask(this.context, useOffline, text, resultCallback, 1));
    }

    public final void invalidateIfChanged() {
        ExecutorService executor = ApiClient.executor;
        String token = ApiClient.getToken(this.context);
        // Only the token's hashCode is kept, so two tokens with equal hashes count as unchanged.
        int hash = token.hashCode();
        Integer prevHash = this.cachedHash;
        if (prevHash == null || hash != prevHash) {
            this.cachedHash = hash;
            this.trackedCache.clear();
            this.nextAllowedMs = 0L;
        }
    }

    /**
     * Returns the keys of entries it rewrote. An entry qualifies when any word matches jp/kana by
     * isReadingMatch and has a null or NEW status; every such word is then copied as TRACKED and
     * the others are kept. Example: [A matching and NEW, B not matching] becomes [A as TRACKED, B]
     * and its key is returned; an entry whose matching words are already TRACKED is left alone.
     */
    public final HashSet trackMatches(String jp, String kana) {
        Intrinsics.checkNotNullParameter(jp, "jp");
        Intrinsics.checkNotNullParameter(kana, "kana");
        HashSet newlyTracked = new HashSet();

        // Iterate over a copy, since matching entries are replaced while looping.
        for (Object entryObject : CollectionsKt.toList(this.trackedCache.entrySet())) {
            Intrinsics.checkNotNullExpressionValue(entryObject, "next(...)");
            Map.Entry e = (Map.Entry) entryObject;
            Object key = e.getKey();
            Intrinsics.checkNotNullExpressionValue(key, "component1(...)");
            String component1 = (String) key;

            Object value = e.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "component2(...)");
            List<OcrWord> list = (List<OcrWord>) value;
            if (!list.isEmpty()) {
                boolean shouldTrack = false;
                for (OcrWord word : list) {
                    DictionaryLookup dictionaryLookup = DictionaryLookup.INSTANCE;
                    if (DictionaryLookup.isReadingMatch(word.getWord(), jp, kana)) {
                        WordStatus status = word.status;
                        if (status == null || status == WordStatus.NEW) {
                            shouldTrack = true;
                            break;
                        }
                    }
                }

                // The rebuild pass repeats the same match-and-status test per word, so only
                // qualifying words change and the list order is kept.
                if (shouldTrack) {
                    List newList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        OcrWord word = (OcrWord) item;

                        DictionaryLookup dictionaryLookup2 = DictionaryLookup.INSTANCE;
                        if (DictionaryLookup.isReadingMatch(word.getWord(), jp, kana)) {
                            WordStatus status = word.status;
                            if (status == null || status == WordStatus.NEW) {
                                item = OcrWord.copy(word, WordStatus.TRACKED, 15);
                            }
                        }
                        newList.add(item);
                    }

                    this.trackedCache.put(component1, newList);
                    newlyTracked.add(component1);
                }
            }
        }

        return newlyTracked;
    }

    /**
     * Returns false only when the time gate is closed; otherwise true, whether or not a request
     * was started.
     */
    public final boolean loadUncached(ArrayList words, Function0 invalidate, Function1 callback) {
        List filtered;
        this.invalidateIfChanged();

        long now = SystemClock.uptimeMillis();
        long nextTime = this.nextAllowedMs;

        Set trackedKeys = this.trackedCache.keySet();
        Intrinsics.checkNotNullExpressionValue(trackedKeys, "<get-keys>(...)");
        HashSet asked = this.askedKeys;
        Intrinsics.checkNotNullParameter(asked, "asking");

        // Example: with nextAllowedMs 5000 and now 4200, filtered stays null and the method
        // returns false without touching askedKeys.
        if (now < nextTime) {
            filtered = null;
        } else {
            ArrayList filteredList = new ArrayList();
            for (Object item : words) {
                String word = (String) item;
                if (!trackedKeys.contains(word)) {
                    // A word is sent only if it is not cached, not already asked and passes
                    // isLookupCandidate.
                    if (!asked.contains(word) && !SubtitleUtilsKt.isUselessToken(word)) {
                        filteredList.add(item);
                    }
                }
            }

            filtered = CollectionsKt.toList(filteredList);
        }

        if (filtered == null) {
            return false; // Blocked
        } else if (filtered.isEmpty()) {
            return true; // Nothing to ask for
        } else {
            // Marking the words as asked before the asynchronous request starts keeps a second
            // call made meanwhile from sending them again.
            CollectionsKt.addAll(asked, filtered);
            // The token hash at request time travels with ConsumerTask alongside invalidate and
            // callback, so the consumer can relate the reply to the token in effect when it was
            // asked.
            Integer hash = this.cachedHash;

            OcrCache offlineCache = LensEngine.store;
            boolean useOffline = (Boolean) this.settings.invoke();
            LensEngine.ioExecutor.execute(new SessionTask(this.context, useOffline, filtered, new CapturedLambda(this, filtered, hash, invalidate, callback, 1), 0));
            return true;
        }
    }
}
