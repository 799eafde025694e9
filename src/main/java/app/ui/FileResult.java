/*
 * `DownloadResult` case carrying a file, its size and its SHA-256 string, with value equality over
 * all three.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileResult extends AppUtilsKt {
    public final File file;
    public final long size;
    public final String sha256;

    /**
     * Argument order (size, file, hash) differs from field order.
     */
    public FileResult(long l, File file, String string) {
        this.file = file;
        this.size = l;
        this.sha256 = string;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FileResult)) {
            return false;
        }
        FileResult other = (FileResult) object;
        if (!Intrinsics.areEqual(this.file, other.file)) {
            return false;
        }
        if (this.size != other.size) {
            return false;
        }
        return Intrinsics.areEqual(this.sha256, other.sha256);
    }

    @Override
    public final int hashCode() {
        // Calls `hashCode` on `file` and `sha256` directly, so both must be non-null.
        return this.sha256.hashCode() + i_2.e(this.size, this.file.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        // Printed as "Ok(...)" rather than the class name.
        return "Ok(file=" + this.file + ", size=" + this.size + ", sha256=" + this.sha256 + ")";
    }
}
