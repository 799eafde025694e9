/*
 * Encoder whose encode always throws the l0_2.a result for the value. The static block passes i_2.x the
 * same four-level Marker chain, numbered 1 to 4.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class MarkerTripleEncoder implements ObjectEncoder {
    public static final MarkerTripleEncoder INSTANCE = new MarkerTripleEncoder();

    static {
        Class<Marker> marker = Marker.class;
        Class<Marker> marker2 = Marker.class;
        Class<Marker> marker3 = Marker.class;
        // Each i_2.h adds the next number, 2 to 4, around the pair made one level in.
        i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(marker3, i_2.h(i_2.p(marker2, i_2.h(i_2.p(marker, new FieldTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
