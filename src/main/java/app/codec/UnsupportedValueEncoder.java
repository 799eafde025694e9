/*
 * Encoder whose encode never returns normally: it always throws the Throwable that l0_2.a builds from
 * the value. Its static block hands i_2.x a chain of i_2 calls over Marker using the numbers 1 to
 * 3.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class UnsupportedValueEncoder implements ObjectEncoder {
    public static final UnsupportedValueEncoder INSTANCE = new UnsupportedValueEncoder();

    static {
        Class<Marker> marker = Marker.class;
        Class<Marker> marker2 = Marker.class;
        i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(marker2, i_2.h(i_2.p(marker, new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
