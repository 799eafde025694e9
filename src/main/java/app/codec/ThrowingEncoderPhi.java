/*
 * Stateless ObjectEncoder singleton. Every encode call throws, and nothing reaches the context.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderPhi implements ObjectEncoder {
    public static final ThrowingEncoderPhi INSTANCE = new ThrowingEncoderPhi();

    static {
        // Static setup wraps FieldTag(1) once, with 2, and then calls i_2.x.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
