/*
 * Singleton ObjectEncoder whose encode always throws. Loading the class runs one chain of i_2
 * calls, and the chain's result is discarded.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderAlpha implements ObjectEncoder {
    public static final ThrowingEncoderAlpha INSTANCE = new ThrowingEncoderAlpha();

    static {
        // Runs after INSTANCE is set, following textual order. FieldTag(1) is the innermost
        // argument, and i_2.h takes 2 through 6 working outward.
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
