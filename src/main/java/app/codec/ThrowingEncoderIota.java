/*
 * Singleton ObjectEncoder that always fails. Encode throws, and the static block only feeds a
 * nested chain into i_2.x.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderIota implements ObjectEncoder {
    public static final ThrowingEncoderIota INSTANCE = new ThrowingEncoderIota();

    static {
        // Runs once after INSTANCE is created. i_2.h receives 2 through 5, working outward from
        // FieldTag(1).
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
