/*
 * Encoder whose encode always throws the Throwable made by l0_2.a from the value. Its static block
 * passes i_2.x a chain over Marker numbered 1 to 4.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class TripleMarkerEncoder implements ObjectEncoder {
    public static final TripleMarkerEncoder INSTANCE = new TripleMarkerEncoder();

    static {
        Class<Marker> marker = Marker.class;
        Class<Marker> marker2 = Marker.class;
        Class<Marker> marker3 = Marker.class;
        // The three locals and Marker.class are one class, so each of the four nesting levels uses
        // the same key.
        i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(marker3, i_2.h(i_2.p(marker2, i_2.h(i_2.p(marker, new FieldTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
