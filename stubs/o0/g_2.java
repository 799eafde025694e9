/*
 * Stand-in for media3's DataReader: reads up to length bytes into buffer at offset, returning the
 * count or -1 at the end of input.
 */
package o0;

import java.io.IOException;

public interface g_2 {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
