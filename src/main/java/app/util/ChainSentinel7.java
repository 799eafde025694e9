/*
 * Exposes INSTANCE as a shared encoder whose encode method throws instead of handling value.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel7 implements ObjectEncoder {
    public static final ChainSentinel7 INSTANCE;

    static {
        ChainSentinel7 chainSentinel7;
        chainSentinel7 = new ChainSentinel7();
        INSTANCE = chainSentinel7;
        // Static setup passes i_2.x a chain of three FieldKey wraps, with i_2.g indices 2 and 3
        // between them.
        i_2.x(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class, new i4.a_2(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
