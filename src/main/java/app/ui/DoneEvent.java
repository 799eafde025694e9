/*
 * Immutable BatchResult carrying an id, a path, a duration in milliseconds, a JSON view that may
 * be null, a mode and a have string, with value equality over all six fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class DoneEvent extends BatchResult {
    public final int id;
    public final String path;
    public final long durationMs;
    public final org.json.JSONObject view;
    public final String mode;
    public final String have;

    public DoneEvent(int i, String str, long j, org.json.JSONObject jSONObject, String str2, String have) {
        super();
        this.id = i;
        this.path = str;
        this.durationMs = j;
        this.view = jSONObject;
        this.mode = str2;
        this.have = have;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DoneEvent)) return false;
        DoneEvent other2 = (DoneEvent) other;
        if (this.id != other2.id) return false;
        if (!Intrinsics.areEqual(this.path, other2.path)) return false;
        if (this.durationMs != other2.durationMs) return false;
        // JSONObject does not override equals, so two events match here only when they hold the
        // same view object or both have none.
        if (!Intrinsics.areEqual(this.view, other2.view)) return false;
        if (!Intrinsics.areEqual(this.mode, other2.mode)) return false;
        if (!Intrinsics.areEqual(this.have, other2.have)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash mixes every field that equals compares, in the same order, with a null view
        // adding 0, so events that are equal hash equally.
        int hashCodeCombineString = androidx.media3.decoder.ffmpeg.i_2.c(Integer.hashCode(this.id) * 31, 31, this.path);
        int hashCodeCombineLong = androidx.media3.decoder.ffmpeg.i_2.e(this.durationMs, hashCodeCombineString, 31);
        org.json.JSONObject jSONObject = this.view;
        return this.have.hashCode() + androidx.media3.decoder.ffmpeg.i_2.c((hashCodeCombineLong + (jSONObject == null ? 0 : jSONObject.hashCode())) * 31, 31, this.mode);
    }

    @Override
    public final String toString() {
        return "Done(id=" + this.id + ", path=" + this.path + ", ms=" + this.durationMs + ", view=" + this.view + ", mode=" + this.mode + ", have=" + this.have + ")";
    }
}
