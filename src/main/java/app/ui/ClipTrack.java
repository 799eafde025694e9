/*
 * Immutable pair of a track id and a mime type, compared by both fields, either of which may be
 * null.
 */
package app.ui;

/** Дорожка клипа: id и mime-тип. */
public final class ClipTrack {
    public final String id;
    public final String mime;

    public ClipTrack(String id, String mime) {
        this.id = id;
        this.mime = mime;
    }

    @Override public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ClipTrack)) return false;
        ClipTrack clipTrack = (ClipTrack) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, clipTrack.id)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.mime, clipTrack.mime)) return false;
        return true;
    }

    /**
     * A null field contributes 0; for id "a" (hash 97) and a null mime, the result is 97 * 31 + 0
     * = 3007.
     */
    @Override public final int hashCode() {
        String str = this.id;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.mime;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    @Override public final String toString() {
        return "ClipTrack(id=" + this.id + ", mime=" + this.mime + ")";
    }
}
