/*
 * Value result describing a produced file: the File, its size, a sha256 string and a page count,
 * compared and hashed across all four fields.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileResult2 extends AppUtilsKt {
    public final File file;
    public final long size;
    public final String sha256;
    public final int pages;

    public FileResult2(File file, long size, String sha256, int pages) {
        this.file = file;
        this.size = size;
        this.sha256 = sha256;
        this.pages = pages;
    }

    @Override
    public String toString() {
        // The printed label is "Ok", not the class name.
        return "Ok(file=" + this.file + ", size=" + this.size + ", sha256=" + this.sha256 + ", pages=" + this.pages + ")";
    }

    @Override
    public int hashCode() {
        // The hash mixes file, size, sha256 and pages in that order through i_2.e and i_2.c,
        // consistent with equals comparing the same four fields.
        return Integer.hashCode(this.pages) + i_2.c(i_2.e(this.size, this.file.hashCode() * 31, 31), 31, this.sha256);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileResult2)) {
            return false;
        }
        FileResult2 ok = (FileResult2) o;
        return Intrinsics.areEqual(this.file, ok.file) && this.size == ok.size && Intrinsics.areEqual(this.sha256, ok.sha256) && this.pages == ok.pages;
    }
}
