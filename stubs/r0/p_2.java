/*
 * Stand-in for media3's ParsableByteArray: bytes a read from position b; G skips bytes.
 */
package r0;

public final class p_2 {
    public byte[] a;
    public int b;
    public int limit;

    public p_2(byte[] data) {
        this.a = data;
        this.limit = data.length;
    }

    public p_2(byte[] data, int limit) {
        this.a = data;
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - b;
    }

    public void G(int bytes) {
        if (bytes < 0 || b + bytes > limit) {
            throw new IllegalArgumentException();
        }
        b += bytes;
    }
}
