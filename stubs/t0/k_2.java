/*
 * Stand-in for media3's DefaultDataSource: reads the bytes of a uri from a chosen byte offset.
 * content:, file: and android.resource: uris (and bare paths) are read through the context's
 * ContentResolver, http(s) uris through a ranged URL request. The base data source given stays
 * with the caller. open returns the bytes left, or -1 when unknown; read returns the count read,
 * or -1 at the end; close ends the read.
 */
package t0;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class k_2 implements o0.g_2 {
    public final Context context;
    public final Object baseDataSource;
    private InputStream stream;

    public k_2(Context context, Object baseDataSource) {
        this.context = context;
        this.baseDataSource = baseDataSource;
    }

    public long open(Uri uri, long position) throws IOException {
        close();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            URLConnection connection = new URL(uri.toString()).openConnection();
            if (position > 0) {
                connection.setRequestProperty("Range", "bytes=" + position + "-");
            }
            stream = connection.getInputStream();
            boolean ranged = connection.getHeaderField("Content-Range") != null;
            if (position > 0 && !ranged) {
                skip(position);
            }
            long length = connection.getContentLengthLong();
            return length < 0 || ranged || position == 0 ? length : length - position;
        }
        Uri target = scheme == null ? Uri.fromFile(new File(uri.getPath())) : uri;
        stream = context.getContentResolver().openInputStream(target);
        if (stream == null) {
            throw new IOException("cannot open " + uri);
        }
        skip(position);
        return -1;
    }

    private void skip(long bytes) throws IOException {
        long skipped = 0;
        while (skipped < bytes) {
            long n = stream.skip(bytes - skipped);
            if (n <= 0) {
                if (stream.read() < 0) {
                    return;
                }
                n = 1;
            }
            skipped += n;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        return stream.read(buffer, offset, length);
    }

    public void close() throws IOException {
        InputStream in = stream;
        stream = null;
        if (in != null) {
            in.close();
        }
    }
}
