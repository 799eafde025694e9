/*
 * Stand-in for media3's CeaDecoder: b holds the output buffers free for reuse.
 */
package h2;

import java.util.ArrayDeque;

public final class j_2 {
    public final ArrayDeque b = new ArrayDeque();
}
