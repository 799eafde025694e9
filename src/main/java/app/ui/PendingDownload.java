/*
 * Immutable record of one pending download: name, MIME type, kind, size, SHA-256 text, target
 * file, the long at and an optional waitFor. withWaitFor is the only way shown to vary a field,
 * and it builds a new instance rather than changing this one. equals, hashCode and toString cover
 * all eight fields, so two records match only when every field matches.
 */
package app.ui;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class PendingDownload {
    public final File file;
    public final long at;
    /**
     * The only field that withWaitFor replaces; hashCode and equals both allow it to be null.
     */
    public final String waitFor;

    public final String name;
    public final String mime;
    public final String kind;
    public final long size;
    public final String sha256;

    public PendingDownload(String name, String mime, String kind, long size, String sha256, File file, long at, String waitFor) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(mime, "mime");
        this.name = name;
        this.mime = mime;
        this.kind = kind;
        this.size = size;
        this.sha256 = sha256;
        this.file = file;
        this.at = at;
        this.waitFor = waitFor;
    }

    /**
     * Copies every other field of _this into a new record with the given waitFor and leaves _this
     * unchanged; passing null gives a record whose waitFor adds 0 to the hash.
     */
    public static PendingDownload withWaitFor(PendingDownload _this, String waitFor) {
        String name = _this.name;
        String mime = _this.mime;
        String kind = _this.kind;
        long size = _this.size;
        String sha256 = _this.sha256;
        File file = _this.file;
        long at = _this.at;

        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(mime, "mime");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(sha256, "sha256");
        Intrinsics.checkNotNullParameter(file, "file");
        return new PendingDownload(name, mime, kind, size, sha256, file, at, waitFor);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PendingDownload)) return false;
        PendingDownload that = (PendingDownload) obj;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.mime, that.mime)) return false;
        if (!Intrinsics.areEqual(this.kind, that.kind)) return false;
        if (this.size != that.size) return false;
        if (!Intrinsics.areEqual(this.sha256, that.sha256)) return false;
        if (!Intrinsics.areEqual(this.file, that.file)) return false;
        if (this.at != that.at) return false;
        return Intrinsics.areEqual(this.waitFor, that.waitFor);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order name, mime, kind, size, sha256, file, at with 31 as the
        // multiplier; waitFor is added last without a multiply, so a null waitFor contributes
        // nothing.
        int i = this.name.hashCode() * 31;
        i = androidx.media3.decoder.ffmpeg.i_2.c(i, 31, this.mime);
        i = androidx.media3.decoder.ffmpeg.i_2.c(i, 31, this.kind);
        i = androidx.media3.decoder.ffmpeg.i_2.e(this.size, i, 31);
        i = androidx.media3.decoder.ffmpeg.i_2.c(i, 31, this.sha256);
        i = (this.file.hashCode() + i) * 31;
        i = androidx.media3.decoder.ffmpeg.i_2.e(this.at, i, 31);
        int waitForHash = this.waitFor == null ? 0 : this.waitFor.hashCode();
        return i + waitForHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = androidx.media3.decoder.ffmpeg.i_2.n("Pending(name=", this.name, ", mime=", this.mime, ", kind=");
        sb.append(this.kind);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", sha256=");
        sb.append(this.sha256);
        sb.append(", file=");
        sb.append(this.file);
        sb.append(", at=");
        sb.append(this.at);
        sb.append(", waitFor=");
        return androidx.media3.decoder.ffmpeg.i_2.m(sb, this.waitFor, ")");
    }
}
