/*
 * Singleton ObjectEncoder whose encode fails for every argument, including the context it never
 * reads.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderXi implements ObjectEncoder {
    public static final ThrowingEncoderXi INSTANCE = new ThrowingEncoderXi();

    static {
        // One i_2.h step with 2 wraps FieldTag(1) for i_2.x.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
