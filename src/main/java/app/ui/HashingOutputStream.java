/*
 * Writes bytes through to a file while feeding the same bytes into the FrameZipWriter's digest and
 * counting them in its totalBytes.
 */
package app.ui;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class HashingOutputStream extends FilterOutputStream {

    public final FileOutputStream file;
    public final FrameZipWriter digest;

    public HashingOutputStream(FileOutputStream file, FrameZipWriter digest) {
        super(file);
        this.file = file;
        this.digest = digest;
    }

    @Override
    public final void write(int b) throws IOException {
        // The file write comes first, so a failing write throws before the digest or the count
        // changes.
        this.file.write(b);
        this.digest.digest.update((byte) b);
        this.digest.totalBytes++;
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        Intrinsics.checkNotNullParameter(b, "b");
        this.file.write(b, off, len);
        this.digest.digest.update(b, off, len);
        this.digest.totalBytes += len;
    }
}
