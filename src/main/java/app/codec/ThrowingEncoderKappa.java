/*
 * Singleton ObjectEncoder for which encoding always throws, and nothing is written to the context.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderKappa implements ObjectEncoder {
    public static final ThrowingEncoderKappa INSTANCE = new ThrowingEncoderKappa();

    static {
        // FieldTag(1) is wrapped through i_2.h with 2 and then 3, and the whole result is handed
        // to i_2.x.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
