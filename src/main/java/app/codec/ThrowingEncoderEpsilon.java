/*
 * Encoder singleton with no state. Every encode ends in an exception, so any value routed here
 * fails.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderEpsilon implements ObjectEncoder {
    public static final ThrowingEncoderEpsilon INSTANCE = new ThrowingEncoderEpsilon();

    static {
        // Two wrapping steps, with 2 and then 3, go around FieldTag(1). The result of i_2.x is not
        // stored.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
