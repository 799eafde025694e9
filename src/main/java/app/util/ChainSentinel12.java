/*
 * Single shared encoder whose handler throws rather than returning.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel12 implements ObjectEncoder {
    public static final ChainSentinel12 INSTANCE;

    static {
        ChainSentinel12 chainSentinel12;
        chainSentinel12 = new ChainSentinel12();
        INSTANCE = chainSentinel12;
        // Five i_2.o(FieldKey.class, …) wraps, with i_2.g indices running 2 to 5 outward from
        // FieldTag(1); the chain ends in i_2.x during class initialization.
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
