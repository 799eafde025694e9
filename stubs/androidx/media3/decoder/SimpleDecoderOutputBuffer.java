/*
 * Stand-in for media3's SimpleDecoderOutputBuffer: a decoder output whose bytes are in l; f
 * returns the buffer to its owner.
 */
package androidx.media3.decoder;

import java.nio.ByteBuffer;

public class SimpleDecoderOutputBuffer extends u0.h_2 {
    public final u0.g_2 owner;
    public ByteBuffer l;

    public SimpleDecoderOutputBuffer(u0.g_2 owner) {
        this.owner = owner;
    }

    @Override
    public void e() {
        super.e();
        if (l != null) {
            l.clear();
        }
    }

    @Override
    public void f() {
        owner.g(this);
    }
}
