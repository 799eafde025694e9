/*
 * Singleton encoder whose only behaviour is to throw from encode, for any object and context.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderUpsilon implements ObjectEncoder {
    public static final ThrowingEncoderUpsilon INSTANCE = new ThrowingEncoderUpsilon();

    static {
        // i_2.h with 2 wraps FieldTag(1), and i_2.x gets the result.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
