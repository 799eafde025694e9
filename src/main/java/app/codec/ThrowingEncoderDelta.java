/*
 * Shared-instance ObjectEncoder that fails for any input by throwing what l0_2.a yields for obj.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ThrowingEncoderDelta implements ObjectEncoder {
    public static final ThrowingEncoderDelta INSTANCE = new ThrowingEncoderDelta();

    static {
        // Static setup nests FieldTag(1) under i_2.h with 2, then with 3, and then calls i_2.x
        // once.
        i_2.x(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class,
                i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) {
        throw l0_2.a(obj);
    }
}
