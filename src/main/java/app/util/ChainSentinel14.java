/*
 * Encoder singleton whose encode method always ends by throwing what l0_2.a returns for value.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel14 implements ObjectEncoder {
    public static final ChainSentinel14 INSTANCE;

    static {
        ChainSentinel14 chainSentinel14;
        chainSentinel14 = new ChainSentinel14();
        INSTANCE = chainSentinel14;
        // Four FieldKey wraps around FieldTag(1), with i_2.g applying 2, 3 and 4 between them,
        // passed to i_2.x.
        i_2.x(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class, new i4.a_2(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
