/*
 * Singleton ObjectEncoder that can only throw. Because of textual order, INSTANCE is assigned
 * before the static block runs.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderNu implements ObjectEncoder {
    public static final ThrowingEncoderNu INSTANCE = new ThrowingEncoderNu();

    static {
        // i_2.h takes 2 and then 3 around FieldTag(1) before the call to i_2.x.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
