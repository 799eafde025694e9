/*
 * Single-instance encoder whose callback always throws; static setup hands a two-level FieldKey chain
 * to i_2.x.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel4 implements ObjectEncoder {
    public static final ChainSentinel4 INSTANCE;

    static {
        ChainSentinel4 chainSentinel4;
        chainSentinel4 = new ChainSentinel4();
        INSTANCE = chainSentinel4;
        // Only one i_2.g step, index 2, sits between the two i_2.o wraps.
        i_2.x(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class, new i4.a_2(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
