/*
 * Singleton ObjectEncoder whose encode always throws. Its static initializer builds a seven-level
 * chain of i_2 calls and passes it to i_2.x.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderRho implements ObjectEncoder {
    public static final ThrowingEncoderRho INSTANCE = new ThrowingEncoderRho();

    static {
        // Runs after INSTANCE is set. Working outward from FieldTag(1), i_2.h receives 2, 3, 4, 5,
        // 6 and 7.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
