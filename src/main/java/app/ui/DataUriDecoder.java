/*
 * Turns one data URI into image bytes and, once a shared countdown reaches zero, starts follow-up
 * work. Each call stores its bytes, or null, in the shared holder reference and decrements the
 * shared pending counter. Several callbacks can therefore count down one counter. At zero or
 * below, SnapshotTask and ConsumerTask are handed together to ApiClient.runAsync.
 */
package app.ui;

import fun.garvevia.app.BrowserActivity;

import java.util.Base64;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class DataUriDecoder implements Function2 {
    public final BrowserActivity activity;
    public final Ref.IntRef pending;
    public final Ref.ObjectRef ref;
    public final Ref.ObjectRef callback;
    public final PageRecord store;
    public final LookupWord prefs;
    public final DispatchLambda settings;
    public final Ref.ObjectRef holder;
    public final MkvCue cache;

    public DataUriDecoder(Ref.IntRef counter, Ref.ObjectRef bytesRef, Ref.ObjectRef snapshotRef, Ref.ObjectRef callbackRef, BrowserActivity browserActivity, DispatchLambda dispatch, PageRecord historyStore, LookupWord knowledgeStore, MkvCue masteryMap) {
        this.holder = bytesRef;
        this.pending = counter;
        this.ref = snapshotRef;
        this.activity = browserActivity;
        this.callback = callbackRef;
        this.store = historyStore;
        this.cache = masteryMap;
        this.prefs = knowledgeStore;
        this.settings = dispatch;
    }

    @Override
    public final Object invoke(Object obj, Object ctx) {
        String данные = (String) obj;
        String str = (String) ctx;
        int BUFFER_SIZE = BrowserActivity.DEFAULT_FLAG;
        int comma = StringsKt.indexOf(данные, ',', 0, false);
        byte[] bytes = null;
        // Only a string starting with "data:image/" that contains a comma yields bytes. The
        // payload is everything after the first comma, decoded with the MIME decoder, which skips
        // line breaks and other characters outside the base64 alphabet.
        if (StringsKt.startsWith(данные, "data:image/", false) && comma >= 0) {
            String b64 = данные.substring(comma + 1);
            try {
                byte[] value = Base64.getMimeDecoder().decode(b64);
                // An empty payload counts as no image, just like a decoding failure.
                if (value.length != 0) {
                    bytes = value;
                }
            } catch (IllegalArgumentException e) {
                // Not valid base64: no image bytes.
            }
        }
        // Each call overwrites the holder, so it carries the result of the call that brings the
        // count to zero.
        this.holder.element = bytes;
        Ref.IntRef counter = this.pending;
        // Started at 2, the first call leaves 1 and returns; the second leaves 0 and launches the
        // tasks.
        counter.element--;
        // The last decoded image triggers the follow-up work.
        if (counter.element <= 0) {
            ApiClient.runAsync(new SnapshotTask(this.holder, this.ref, this.activity, this.callback), new CapturedLambda(this.activity, this.store, this.cache, this.prefs, this.settings, 0));
        }
        return Unit.INSTANCE;
    }
}
