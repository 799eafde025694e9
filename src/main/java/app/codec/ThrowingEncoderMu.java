/*
 * Stateless ObjectEncoder singleton. Encode ignores the context and throws what l0_2.a returns for
 * obj.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderMu implements ObjectEncoder {
    public static final ThrowingEncoderMu INSTANCE = new ThrowingEncoderMu();

    static {
        // Three-level chain: FieldTag(1) sits inside, with i_2.h calls using 2 and 3 around it.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
