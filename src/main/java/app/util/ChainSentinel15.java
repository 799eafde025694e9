/*
 * Shared encoder with no fields beyond INSTANCE; every encode call throws.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel15 implements ObjectEncoder {
    public static final ChainSentinel15 INSTANCE;

    static {
        ChainSentinel15 chainSentinel15;
        chainSentinel15 = new ChainSentinel15();
        INSTANCE = chainSentinel15;
        // Three-level chain: FieldTag(1), then i_2.g with 2, then i_2.g with 3, each step wrapped
        // by i_2.o(FieldKey.class, …), ending in i_2.x.
        i_2.x(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class, new i4.a_2(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
