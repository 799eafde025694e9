/*
 * Callback that stores one decoded payload and its MIME type, then counts down a shared pending
 * counter. When the counter reaches zero or less, it starts SnapshotTask and then ConsumerTask
 * through ApiClient.runAsync. Several handlers can share pending and the holders, so only the call
 * that drops the count to zero launches the follow-up work.
 */
package app.ui;

import fun.garvevia.app.BrowserActivity;

import java.io.Serializable;
import java.util.Base64;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class DataUrlHandler implements Function3 {
    public final Ref.ObjectRef dataHolder;
    public final Ref.ObjectRef mimeHolder;
    public final Ref.IntRef pending;
    public final Ref.ObjectRef dispatcher;
    public final BrowserActivity activity;
    public final PageRecord record;
    public final MkvCue cue;
    public final LookupWord lookup;
    public final DispatchLambda callback;

    public DataUrlHandler(Ref.IntRef pending, Ref.ObjectRef dataHolder, Ref.ObjectRef mimeHolder, Ref.ObjectRef dispatcher, BrowserActivity browserActivity, DispatchLambda dispatchLambda, PageRecord pageRecord, LookupWord lookupWord, MkvCue cue) {
        this.dataHolder = dataHolder;
        this.mimeHolder = mimeHolder;
        this.pending = pending;
        this.dispatcher = dispatcher;
        this.activity = browserActivity;
        this.record = pageRecord;
        this.cue = cue;
        this.lookup = lookupWord;
        this.callback = dispatchLambda;
    }

    @Override
    public final Object invoke(Object obj, Object serializable, Object obj2) {
        byte[] data;
        String encoded = (String) obj;
        String mime = (String) serializable;
        String extra = (String) obj2;
        int flag = BrowserActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(extra, "<unused var>");
        // Empty input and strings matched by the "data:" check give null data without any
        // decoding.
        if (encoded.length() == 0 || StringsKt.startsWith(encoded, "data:", false)) {
            data = null;
        } else {
            try {
                // The MIME decoder is used; an empty result and malformed input
                // (IllegalArgumentException) both end as null instead of failing the callback.
                byte[] decoded = Base64.getMimeDecoder().decode(encoded);
                Intrinsics.checkNotNull(decoded);
                if (decoded.length == 0) {
                    decoded = null;
                }
                data = decoded;
            } catch (IllegalArgumentException e) {
                data = null;
            }
        }
        // The holders are overwritten on every call, so after several calls they hold the last
        // call's data and MIME type.
        this.dataHolder.element = data;
        this.mimeHolder.element = mime;
        int remaining = pending.element - 1;
        pending.element = remaining;
        // The test is <= 0, so each call after the count reaches zero launches the tasks again.
        if (remaining <= 0) {
            BrowserActivity browserActivity = this.activity;
            ApiClient.runAsync(new SnapshotTask(this.dispatcher, this.dataHolder, browserActivity, this.mimeHolder), new CapturedLambda(browserActivity, this.record, this.cue, this.lookup, this.callback, 0));
        }
        return Unit.INSTANCE;
    }
}
