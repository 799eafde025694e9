/*
 * Provides a reusable encoder instance that throws on every encode; its static block gives i_2.x a
 * FieldKey chain ten levels deep.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel13 implements ObjectEncoder {
    public static final ChainSentinel13 INSTANCE;

    static {
        ChainSentinel13 chainSentinel13;
        chainSentinel13 = new ChainSentinel13();
        INSTANCE = chainSentinel13;
        // FieldTag(1) is wrapped by i_2.o(FieldKey.class, …), then each index from 2 to 10 goes
        // through i_2.g followed by another i_2.o wrap, ten wraps in all.
        i_2.x(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class, new i4.a_2(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
