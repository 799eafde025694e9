/*
 * Stand-in for androidx.emoji2's MetadataListReader under the shrinker's name p_2. Reading the emoji
 * font's metadata table is not done here: a reports that, and the emoji load fails to its callback.
 */
package i4;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class p_2 {
    private p_2() {
    }

    public static Object a(ByteBuffer buffer) throws IOException {
        throw new IOException("Emoji metadata is not read by this stand-in");
    }
}
