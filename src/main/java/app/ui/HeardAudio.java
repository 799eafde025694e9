/*
 * Value record for an audio track, holding a MIME type, two ordinals and a track id, with
 * field-by-field equality, hashing and toString. Mime and trackId may be null, and each null
 * contributes 0 to the hash.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class HeardAudio {
    public final int ordinal;
    public final int sameMimeOrdinal;
    public final String mime;
    public final String trackId;

    /**
     * Argument order differs from field order: the first int is sameMimeOrdinal and the second is
     * ordinal, so swapping them at a call site still compiles.
     */
    public HeardAudio(int i, int i2, String str, String str2) {
        this.mime = str;
        this.sameMimeOrdinal = i;
        this.ordinal = i2;
        this.trackId = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeardAudio)) {
            return false;
        }
        HeardAudio heardAudio = (HeardAudio) obj;
        // Fields are compared in the same order they feed the hash: mime, sameMimeOrdinal,
        // ordinal, trackId.
        if (!Intrinsics.areEqual(this.mime, heardAudio.mime)) {
            return false;
        }
        if (this.sameMimeOrdinal != heardAudio.sameMimeOrdinal) {
            return false;
        }
        if (this.ordinal != heardAudio.ordinal) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trackId, heardAudio.trackId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String str = this.mime;
        int hashInt = androidx.media3.decoder.ffmpeg.i_2.z(this.sameMimeOrdinal, (str == null ? 0 : str.hashCode()) * 31, 31);
        return androidx.media3.decoder.ffmpeg.i_2.z(this.ordinal, hashInt, 31) + (this.trackId != null ? this.trackId.hashCode() : 0);
    }

    public final String toString() {
        return "HeardAudio(mime=" + this.mime + ", sameMimeOrdinal=" + this.sameMimeOrdinal + ", ordinal=" + this.ordinal + ", trackId=" + this.trackId + ")";
    }
}
