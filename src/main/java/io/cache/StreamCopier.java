/*
 * Copies a file input stream into an output stream through one reused 8 KiB buffer and returns the
 * number of bytes written.
 */
package io.cache;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class StreamCopier {
    public static final long copyStream(FileInputStream input, OutputStream output) throws IOException {
        long total = 0;
        byte[] byteArray = new byte[8192];  // весь поток читаем через этот
        // буфер, повторно используемый на каждой итерации чтения
        int available = input.read(byteArray);
        // The loop ends when read returns -1 at end of stream, so an empty file returns 0 and
        // writes nothing; neither stream is closed here.
        while (available >= 0) {
            output.write(byteArray, 0, available);
            total += available;
            available = input.read(byteArray);
        }
        return total;
    }
}
