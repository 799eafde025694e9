/*
 * Opens a content Uri read-only and keeps the descriptor, a FileInputStream over it and that
 * stream's FileChannel. This object owns all three until close releases them in reverse order of
 * opening.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import fun.garvevia.app.R;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import kotlin.jvm.internal.Intrinsics;

public final class UriFileReader implements Closeable {
    public final long size;
    public final ParcelFileDescriptor descriptor;
    public final FileInputStream stream;
    public final FileChannel channel;


    public UriFileReader(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        ParcelFileDescriptor it = openReadOnly(context, uri);
        if (it != null) {
            this.descriptor = it;
            this.stream = new FileInputStream(this.descriptor.getFileDescriptor());
            this.channel = this.stream.getChannel();
            long statSize = this.descriptor.getStatSize();
            // getStatSize returns -1 when the size is unknown, so a size of 0 means either an
            // empty file or an unknown length.
            this.size = statSize < 0 ? 0L : statSize;
            return;
        }
        // The ContentResolver may return null instead of a descriptor. In that case the
        // IOException carries a localized message.
        throw sneakyThrow(new IOException(context.getString(R.string.pl_fayl_nedostupen)));
    }

    @Override
    public void close() {
        // Each close is wrapped separately, so a failure on the channel or the stream still lets
        // the descriptor be closed.
        try {
            this.channel.close();
        } catch (Throwable ignored) {
        }
        try {
            this.stream.close();
        } catch (Throwable ignored) {
        }
        try {
            this.descriptor.close();
        } catch (Throwable ignored) {
        }
    }

    /** The descriptor for reading; the resolver's FileNotFoundException passes on undeclared. */
    private static ParcelFileDescriptor openReadOnly(Context context, Uri uri) {
        try {
            return context.getContentResolver().openFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown unchanged. The
        // RuntimeException return type lets a caller write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
