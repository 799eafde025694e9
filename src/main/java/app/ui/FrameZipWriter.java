/*
 * Writes numbered JPEG frames as uncompressed entries into a zip stream layered over a
 * HashingOutputStream that is given this writer, with a 64 KiB buffer between them. Closing the
 * writer closes the zip and the streams beneath it.
 */
package app.ui;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FrameZipWriter implements AutoCloseable {
    public final MessageDigest digest = MessageDigest.getInstance("SHA-256");
    public long totalBytes;
    public final ZipOutputStream zip;

    public FrameZipWriter(FileOutputStream fileOutputStream) throws NoSuchAlgorithmException {
        this.zip = new ZipOutputStream(new BufferedOutputStream(new HashingOutputStream(fileOutputStream, this), 65536));
    }

    public final void writeFrame(int i, byte[] bArr) throws IOException {
        CRC32 crc32 = new CRC32();
        crc32.update(bArr);
        // Names are zero-padded to three digits, so frame 7 becomes 007.jpg while 1234 stays
        // 1234.jpg.
        ZipEntry zipEntry = new ZipEntry(String.format(Locale.US, "%03d.jpg",
                Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1)));
        // STORED entries must have size, compressed size and CRC set before putNextEntry, or
        // ZipOutputStream rejects them; the fixed time keeps entries independent of the clock.
        zipEntry.setMethod(0);
        zipEntry.setSize(bArr.length);
        zipEntry.setCompressedSize(bArr.length);
        zipEntry.setCrc(crc32.getValue());
        zipEntry.setTime(946728000000L);
        ZipOutputStream zipOutputStream = this.zip;
        zipOutputStream.putNextEntry(zipEntry);
        zipOutputStream.write(bArr);
        zipOutputStream.closeEntry();
    }

    @Override
    public final void close() throws IOException {
        this.zip.close();
    }
}
