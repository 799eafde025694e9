/*
 * Stand-in for media3's VideoDecoderOutputBuffer: one decoded frame of n by o pixels whose bytes
 * are in m, laid out by the strides q (for YUV: y, u, v; for RGBA only the first counts). l is the
 * output mode the decoder was in and k the mode of the data (0 YUV, 1 RGBA). h sizes m for a frame
 * and returns false when the frame is too large to hold. f returns the buffer to its owner.
 */
package u0;

import java.nio.ByteBuffer;

public final class j_2 extends h_2 {
    public final g_2 owner;
    public int k;
    public int l;
    public ByteBuffer m;
    public int n;
    public int o;
    public int[] q;

    public j_2(g_2 owner) {
        this.owner = owner;
    }

    public boolean h(int width, int height, int yStride, int uvStride) {
        this.n = width;
        this.o = height;
        if (width <= 0 || height <= 0 || yStride < 0 || uvStride < 0) {
            return false;
        }
        long uvHeight = (height + 1) / 2;
        long size = (long) yStride * height + 2L * uvStride * uvHeight;
        if (size > Integer.MAX_VALUE) {
            return false;
        }
        if (m == null || m.capacity() < size) {
            m = ByteBuffer.allocateDirect((int) size);
        } else {
            m.position(0);
            m.limit((int) size);
        }
        if (q == null) {
            q = new int[3];
        }
        q[0] = yStride;
        q[1] = uvStride;
        q[2] = uvStride;
        return true;
    }

    @Override
    public void f() {
        owner.g(this);
    }
}
