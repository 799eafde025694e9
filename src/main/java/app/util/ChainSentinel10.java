/*
 * Provides a shared encoder that throws on every call to encode.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel10 implements ObjectEncoder {
    public static final ChainSentinel10 INSTANCE;

    static {
        ChainSentinel10 chainSentinel10;
        chainSentinel10 = new ChainSentinel10();
        INSTANCE = chainSentinel10;
        // Five FieldKey levels: the innermost wraps FieldTag(1), and i_2.g inserts 2, 3, 4 and 5
        // on the way out before i_2.x takes the outermost.
        i_2.x(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class, new i4.a_2(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
