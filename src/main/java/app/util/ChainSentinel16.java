/*
 * d_2 singleton whose a method always throws; class loading passes i_2.x a single
 * i_2.o(FieldKey.class, new i4.a_2(1)) with no i_2.g step.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel16 implements ObjectEncoder {
    public static final ChainSentinel16 INSTANCE;

    static {
        ChainSentinel16 chainSentinel16;
        chainSentinel16 = new ChainSentinel16();
        INSTANCE = chainSentinel16;
        i_2.x(i_2.o(FieldKey.class, new i4.a_2(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
