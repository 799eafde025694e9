/*
 * Singleton ObjectEncoder that throws on every encode call. Its class initializer runs a two-level
 * chain of i_2 calls.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderBeta implements ObjectEncoder {
    public static final ThrowingEncoderBeta INSTANCE = new ThrowingEncoderBeta();

    static {
        // FieldTag(1) is innermost, and i_2.h adds 2 before the call to i_2.x.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
