/*
 * Holds an immutable description of one media track: its kind, its group and track position,
 * optional strings, and playable and selected flags. Equality covers all ten fields, with string
 * fields compared null-safely. stableKey gives an identifier that prefers the id over the
 * position.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import kotlin.jvm.internal.Intrinsics;

public final class TrackFacts {
    public final MediaType kind;
    public final int groupIndex;
    public final int trackIndex;
    public final String id;
    public final String mime;
    public final String codecs;
    public final String label;
    public final String language;
    public final boolean playable;
    public final boolean selected;

    public TrackFacts(MediaType kind, int groupIndex, int trackIndex, String id, String mime, String codecs, String label, String language, boolean playable, boolean selected) {
        this.kind = kind;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.id = id;
        this.mime = mime;
        this.codecs = codecs;
        this.label = label;
        this.language = language;
        this.playable = playable;
        this.selected = selected;
    }

    /**
     * When id is present the key is "id:" followed by it, so id "7" gives "id:7" whatever the
     * indexes; only a null id falls back to a key built by i_2.i from groupIndex, trackIndex and
     * the "g" and ":t" pieces.
     */
    public final String stableKey() {
        return this.id != null
                ? "id:".concat(this.id)
                : i_2.i(this.groupIndex, this.trackIndex, "g", ":t");
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackFacts)) {
            return false;
        }
        TrackFacts o = (TrackFacts) other;
        // Two facts are equal only when every field matches, including the selected flag, so the
        // same track before and after selection compares unequal.
        return this.kind == o.kind
                && this.groupIndex == o.groupIndex
                && this.trackIndex == o.trackIndex
                && Intrinsics.areEqual(this.id, o.id)
                && Intrinsics.areEqual(this.mime, o.mime)
                && Intrinsics.areEqual(this.codecs, o.codecs)
                && Intrinsics.areEqual(this.label, o.label)
                && Intrinsics.areEqual(this.language, o.language)
                && this.playable == o.playable
                && this.selected == o.selected;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash folds the fields in declaration order with multiplier 31; null strings
        // contribute 0, and selected is added last without a further multiply.
        int result = this.kind.hashCode() * 31;
        result = i_2.z(this.groupIndex, result, 31);
        result = i_2.z(this.trackIndex, result, 31);
        result = (result + (this.id == null ? 0 : this.id.hashCode())) * 31;
        result = (result + (this.mime == null ? 0 : this.mime.hashCode())) * 31;
        result = i_2.c((result + (this.codecs == null ? 0 : this.codecs.hashCode())) * 31, 31, this.label);
        result = i_2.d((result + (this.language != null ? this.language.hashCode() : 0)) * 31, 31, this.playable);
        return Boolean.hashCode(this.selected) + result;
    }

    @Override // java.lang.Object
    public String toString() {
        return "TrackFacts(kind=" + this.kind + ", groupIndex=" + this.groupIndex + ", trackIndex=" + this.trackIndex + ", id=" + this.id + ", mime=" + this.mime + ", codecs=" + this.codecs + ", label=" + this.label + ", language=" + this.language + ", playable=" + this.playable + ", selected=" + this.selected + ")";
    }
}
