/*
 * Encoder singleton; class loading calls i_2.x on a three-level FieldKey chain and keeps no result.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel9 implements ObjectEncoder {
    public static final ChainSentinel9 INSTANCE;

    static {
        ChainSentinel9 chainSentinel9;
        chainSentinel9 = new ChainSentinel9();
        INSTANCE = chainSentinel9;
        i_2.x(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class, new i4.a_2(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // value goes through l0_2.a and the result is thrown.
        throw l0_2.a(value);
    }
}
