/*
 * Singleton ObjectEncoder that cannot encode: the method always throws what l0_2.a produces for
 * its argument.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderChi implements ObjectEncoder {
    public static final ThrowingEncoderChi INSTANCE = new ThrowingEncoderChi();

    static {
        // Executed once after INSTANCE is built. i_2.h gets 2 through 6 around FieldTag(1), and
        // the result of i_2.x is dropped.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
