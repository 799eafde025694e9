/*
 * Stateless singleton encoder. Encode never returns normally, and class setup builds a Marker
 * chain for i_2.x.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderGamma implements ObjectEncoder {
    public static final ThrowingEncoderGamma INSTANCE = new ThrowingEncoderGamma();

    static {
        // Executes after INSTANCE exists. The numbers 2 through 5 go to i_2.h around FieldTag(1).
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
