/*
 * A piece of media held in memory: its bytes and MIME type (for example a cut clip as
 * "audio/wav").
 */
package media;

import java.util.Arrays;

public final class MediaBytes {
    public final byte[] bytes;
    public final String mime;

    public MediaBytes(byte[] bytes, String mime) {
        this.bytes = bytes;
        this.mime = mime;
    }

    public int size() {
        return bytes.length;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaBytes)) {
            return false;
        }
        MediaBytes that = (MediaBytes) other;
        return Arrays.equals(bytes, that.bytes) && mime.equals(that.mime);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(bytes) + mime.hashCode();
    }

    @Override
    public String toString() {
        return "MediaBytes(" + bytes.length + " bytes, " + mime + ")";
    }
}
