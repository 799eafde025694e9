/*
 * Callback that stores one decoded payload and its MIME type, then counts down a shared pending
 * counter. When the counter reaches zero or less, it starts SnapshotTask and then ConsumerTask
 * through ApiClient.runAsync. Several handlers can share pending and the holders, so only the call
 * that drops the count to zero launches the follow-up work.
 */
package app.ui;

import fun.garvevia.app.BrowserActivity;

import e6.e_2;
import e6.i_2;
import e6.k_2;

import java.io.Serializable;
import java.util.Base64;

public final class DataUrlHandler implements d6.q_2 {
    public final k_2 dataHolder;
    public final k_2 mimeHolder;
    public final i_2 pending;
    public final k_2 dispatcher;
    public final BrowserActivity activity;
    public final PageRecord record;
    public final MkvCue cue;
    public final LookupWord lookup;
    public final DispatchLambda callback;

    public DataUrlHandler(i_2 pending, k_2 dataHolder, k_2 mimeHolder, k_2 dispatcher, BrowserActivity browserActivity, DispatchLambda dispatchLambda, PageRecord pageRecord, LookupWord lookupWord, MkvCue cue) {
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
    public final Object d(Object obj, Serializable serializable, Object obj2) {
        byte[] data;
        String encoded = (String) obj;
        String mime = (String) serializable;
        String extra = (String) obj2;
        int flag = BrowserActivity.DEFAULT_FLAG;
        e_2.e(extra, "<unused var>");
        // Empty input and strings matched by the "data:" check give null data without any
        // decoding.
        if (encoded.length() == 0 || j6.q_2.k(encoded, "data:", false)) {
            data = null;
        } else {
            try {
                // The MIME decoder is used; an empty result and malformed input
                // (IllegalArgumentException) both end as null instead of failing the callback.
                byte[] decoded = Base64.getMimeDecoder().decode(encoded);
                e_2.b(decoded);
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
        this.dataHolder.f = data;
        this.mimeHolder.f = mime;
        int remaining = pending.f - 1;
        pending.f = remaining;
        // The test is <= 0, so each call after the count reaches zero launches the tasks again.
        if (remaining <= 0) {
            BrowserActivity browserActivity = this.activity;
            ApiClient.runAsync(new SnapshotTask(this.dispatcher, this.dataHolder, browserActivity, this.mimeHolder), new CapturedLambda(browserActivity, this.record, this.cue, this.lookup, this.callback, 0));
        }
        return r5.g_2.a;
    }
}
