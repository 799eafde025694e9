/*
 * Provides one shared encoder whose encode always throws; loading the class first hands a nine-level
 * FieldKey chain to i_2.x.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel3 implements ObjectEncoder {
    public static final ChainSentinel3 INSTANCE;

    static {
        ChainSentinel3 chainSentinel3;
        chainSentinel3 = new ChainSentinel3();
        INSTANCE = chainSentinel3;
        // Counting outward: FieldTag(1), then i_2.g indices 2 to 9, each followed by another
        // i_2.o(FieldKey.class, …) wrap.
        i_2.x(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class, new i4.a_2(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
