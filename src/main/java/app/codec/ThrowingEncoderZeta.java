/*
 * Singleton ObjectEncoder whose encode always throws. Its static block makes a single i_2.p call
 * on FieldTag(1), with no i_2.h step, and passes the result straight to i_2.x.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderZeta implements ObjectEncoder {
    public static final ThrowingEncoderZeta INSTANCE = new ThrowingEncoderZeta();

    static {
        i_2.x(i_2.p(Marker.class, new FieldTag(1)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
