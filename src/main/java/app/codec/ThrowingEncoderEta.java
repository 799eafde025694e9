/*
 * Singleton encoder that accepts no object: encode throws unconditionally.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderEta implements ObjectEncoder {
    public static final ThrowingEncoderEta INSTANCE = new ThrowingEncoderEta();

    static {
        // Class initialization wraps FieldTag(1) once with i_2.h and 2, then hands the result to
        // i_2.x.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
