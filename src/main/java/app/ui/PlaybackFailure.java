/*
 * Immutable value describing a playback failure: the media kind, mime and codecs strings, a track
 * id, whether the platform decoder was involved, a free text field and an audio-output flag.
 * equals, hashCode and toString cover all seven fields, so two failures with the same details
 * compare equal and collapse to one entry in a hash-based collection.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackFailure {
    public final MediaType kind;
    public final String mime;
    public final String codecs;
    public final String trackId;
    public final boolean byPlatformDecoder;
    public final String otherText;
    public final boolean audioOutput;

    public PlaybackFailure(MediaType mediaType, String string, String string2, String string3, boolean bl, String text, boolean bl2) {
        // Only otherText is required non-null; kind, mime, codecs and trackId may be null, and
        // equals and hashCode allow for that.
        Intrinsics.checkNotNullParameter(text, "otherText");
        this.kind = mediaType;
        this.mime = string;
        this.codecs = string2;
        this.trackId = string3;
        this.byPlatformDecoder = bl;
        this.otherText = text;
        this.audioOutput = bl2;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PlaybackFailure)) {
            return false;
        }
        PlaybackFailure other = (PlaybackFailure)object;
        // kind is compared by reference, not with equals.
        if (this.kind != other.kind) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and a null against a non-null value as
        // different.
        if (!Intrinsics.areEqual(this.mime, other.mime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.codecs, other.codecs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trackId, other.trackId)) {
            return false;
        }
        if (this.byPlatformDecoder != other.byPlatformDecoder) {
            return false;
        }
        if (!Intrinsics.areEqual(this.otherText, other.otherText)) {
            return false;
        }
        return this.audioOutput == other.audioOutput;
    }

    public final int hashCode() {
        MediaType mediaType = this.kind;
        int n7 = 0;
        // A null field adds 0 to the hash; each step multiplies the running total by 31 before
        // adding the next field, in the same order equals checks them.
        int n8 = mediaType == null ? 0 : mediaType.hashCode();
        int n9 = n8 * 31;
        String string = this.mime;
        int n10 = n9;
        n10 += string == null ? 0 : string.hashCode();
        n10 *= 31;
        string = this.codecs;
        int n11 = n10;
        n11 += string == null ? 0 : string.hashCode();
        n11 *= 31;
        string = this.trackId;
        if (string != null) {
            n7 = string.hashCode();
        }
        // The booleans are hashed with Boolean.hashCode, so true and false add different fixed
        // values.
        n11 = ((n11 + n7) * 31 + Boolean.hashCode(this.byPlatformDecoder)) * 31;
        n11 = (n11 + this.otherText.hashCode()) * 31;
        return Boolean.hashCode(this.audioOutput) + n11;
    }

    public final String toString() {
        MediaType mediaType = this.kind;
        String string = this.mime;
        String string2 = this.codecs;
        String string3 = this.trackId;
        boolean bl = this.byPlatformDecoder;
        String otherText = this.otherText;
        boolean bl2 = this.audioOutput;
        return "PlaybackFailure(kind=" + mediaType + ", mime=" + string + ", codecs=" + string2 + ", trackId=" + string3 + ", byPlatformDecoder=" + bl + ", otherText=" + otherText + ", audioOutput=" + bl2 + ")";
    }
}
