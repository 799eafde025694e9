/*
 * Singleton encoder that refuses all input by throwing from encode. Its class initializer runs one
 * nested chain of i_2 calls.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderLambda implements ObjectEncoder {
    public static final ThrowingEncoderLambda INSTANCE = new ThrowingEncoderLambda();

    static {
        // The nesting runs from FieldTag(1) outward through i_2.h with 2, 3 and 4.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)), 4)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
