/*
 * Immutable key made of a track id, a MIME type and two ordinals. Equality, hashing and text form
 * all use all four fields, so it can serve as a map or set key.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import kotlin.jvm.internal.Intrinsics;

public final class ClipTrackKey {
    public final String trackId;
    public final String mime;
    public final int sameMimeOrdinal;
    public final int ordinal;

    public ClipTrackKey(int sameMimeOrdinal, int ordinal, String trackId, String mime) {
        this.trackId = trackId;
        this.mime = mime;
        this.sameMimeOrdinal = sameMimeOrdinal;
        this.ordinal = ordinal;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ClipTrackKey)) {
            return false;
        }
        ClipTrackKey clipTrackKey = (ClipTrackKey) object;
        if (!Intrinsics.areEqual(this.trackId, clipTrackKey.trackId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mime, clipTrackKey.mime)) {
            return false;
        }
        if (this.sameMimeOrdinal != clipTrackKey.sameMimeOrdinal) {
            return false;
        }
        return this.ordinal == clipTrackKey.ordinal;
    }

    @Override
    public final int hashCode() {
        String trackId = this.trackId;
        // A null trackId or mime adds 0 before the 31 multiplier, so two keys with both strings
        // null still hash equally.
        int hash = (trackId == null ? 0 : trackId.hashCode()) * 31;
        String mime = this.mime;
        hash = (hash + (mime != null ? mime.hashCode() : 0)) * 31;
        hash = i_2.z(this.sameMimeOrdinal, hash, 31);
        return Integer.hashCode(this.ordinal) + hash;
    }

    @Override
    public final String toString() {
        // Produces text such as ClipTrackKey(trackId=a, mime=b, sameMimeOrdinal=0, ordinal=2).
        StringBuilder stringBuilder = i_2.n("ClipTrackKey(trackId=", this.trackId, ", mime=", this.mime, ", sameMimeOrdinal=");
        stringBuilder.append(this.sameMimeOrdinal);
        stringBuilder.append(", ordinal=");
        stringBuilder.append(this.ordinal);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
