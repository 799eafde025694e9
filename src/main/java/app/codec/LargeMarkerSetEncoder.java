/*
 * Encoder, shared through INSTANCE, that never writes a value: encode always ends by throwing what
 * l0_2.a builds from it. The static block builds one deeply nested argument for i_2.x.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class LargeMarkerSetEncoder implements ObjectEncoder {
    public static final LargeMarkerSetEncoder INSTANCE = new LargeMarkerSetEncoder();

    static {
        // All thirteen locals hold the same Marker.class, so every level of the nesting below uses
        // the same key.
        Class<Marker> marker = Marker.class;
        Class<Marker> marker2 = Marker.class;
        Class<Marker> marker3 = Marker.class;
        Class<Marker> marker4 = Marker.class;
        Class<Marker> marker5 = Marker.class;
        Class<Marker> marker6 = Marker.class;
        Class<Marker> marker7 = Marker.class;
        Class<Marker> marker8 = Marker.class;
        Class<Marker> marker9 = Marker.class;
        Class<Marker> marker10 = Marker.class;
        Class<Marker> marker11 = Marker.class;
        Class<Marker> marker12 = Marker.class;
        Class<Marker> marker13 = Marker.class;
        // The innermost i_2.p pairs Marker with FieldTag(1), and each outer i_2.h/i_2.p pair
        // wraps the previous result with the next number, 2 through 14. The value returned by
        // i_2.x is not kept.
        i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(marker13, i_2.h(i_2.p(marker12, i_2.h(i_2.p(marker11, i_2.h(i_2.p(marker10, i_2.h(i_2.p(marker9, i_2.h(i_2.p(marker8, i_2.h(i_2.p(marker7, i_2.h(i_2.p(marker6, i_2.h(i_2.p(marker5, i_2.h(i_2.p(marker4, i_2.h(i_2.p(marker3, i_2.h(i_2.p(marker2, i_2.h(i_2.p(marker, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
