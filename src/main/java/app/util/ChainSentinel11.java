/*
 * Keeps one encoder instance whose encode always throws; loading the class hands a seven-level
 * FieldKey chain to i_2.x.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel11 implements ObjectEncoder {
    public static final ChainSentinel11 INSTANCE;

    static {
        ChainSentinel11 chainSentinel11;
        chainSentinel11 = new ChainSentinel11();
        INSTANCE = chainSentinel11;
        // From the inside: FieldTag(1), then i_2.g with indices 2 through 7, each followed by an
        // i_2.o(FieldKey.class, …) wrap; the result of i_2.x is ignored.
        i_2.x(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class, new i4.a_2(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
