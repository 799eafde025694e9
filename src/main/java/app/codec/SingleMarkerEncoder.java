/*
 * Encoder whose encode always throws what l0_2.a builds from the value. At class load i_2.x gets Marker
 * paired with FieldTag(1).
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class SingleMarkerEncoder implements ObjectEncoder {
    public static final SingleMarkerEncoder INSTANCE = new SingleMarkerEncoder();

    static {
        i_2.x(i_2.p(Marker.class, new FieldTag(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
