/*
 * Singleton ObjectEncoder that rejects every object by throwing. Class loading runs one nested i_2
 * expression.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderTau implements ObjectEncoder {
    public static final ThrowingEncoderTau INSTANCE = new ThrowingEncoderTau();

    static {
        // Four levels: FieldTag(1), then i_2.h with 2, 3 and 4.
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
