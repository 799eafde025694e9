/*
 * Singleton ObjectEncoder that throws on each encode. Loading the class runs a five-level chain of
 * i_2 calls and discards its result.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderOmicron implements ObjectEncoder {
    public static final ThrowingEncoderOmicron INSTANCE = new ThrowingEncoderOmicron();

    static {
        // FieldTag(1) sits innermost, and i_2.h then gets 2, 3, 4 and 5.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)), 4)), 5)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
