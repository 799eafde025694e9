/*
 * Singleton encoder that never encodes: every call throws the exception that l0_2.a builds from
 * the object passed in.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderPi implements ObjectEncoder {
    public static final ThrowingEncoderPi INSTANCE = new ThrowingEncoderPi();

    static {
        // Class setup runs after INSTANCE is set. It wraps FieldTag(1) through i_2.h with 2 up to
        // 6, then calls i_2.x.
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
