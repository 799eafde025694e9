/*
 * Singleton ObjectEncoder with no fields beyond INSTANCE. Each encode call throws the exception
 * that l0_2.a creates for the given object.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderTheta implements ObjectEncoder {
    public static final ThrowingEncoderTheta INSTANCE = new ThrowingEncoderTheta();

    static {
        // Three i_2.h steps, with 2, 3 and 4, wrap FieldTag(1).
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
