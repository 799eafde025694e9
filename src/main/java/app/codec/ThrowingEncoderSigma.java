/*
 * Shared singleton encoder. Encode performs no writes and always ends by throwing.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderSigma implements ObjectEncoder {
    public static final ThrowingEncoderSigma INSTANCE = new ThrowingEncoderSigma();

    static {
        // FieldTag(1) is nested inside two i_2.h calls, with 2 and then 3, before the call to
        // i_2.x.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
