/*
 * Encoder whose encode always throws the Throwable that l0_2.a builds from the value. At class load
 * i_2.x gets a two-level Marker chain numbered 1 and 2.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class PairMarkerEncoder implements ObjectEncoder {
    public static final PairMarkerEncoder INSTANCE = new PairMarkerEncoder();

    static {
        Class<Marker> marker = Marker.class;
        i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(marker, new FieldTag(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
