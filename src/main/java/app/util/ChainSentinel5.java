/*
 * Shared encoder with no fields beyond INSTANCE that answers every value by throwing.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel5 implements ObjectEncoder {
    public static final ChainSentinel5 INSTANCE;

    static {
        ChainSentinel5 chainSentinel5;
        chainSentinel5 = new ChainSentinel5();
        INSTANCE = chainSentinel5;
        // Runs once at class load: i_2.o wraps FieldTag(1), i_2.g adds index 2, a second i_2.o
        // wraps that, and i_2.x receives it.
        i_2.x(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class, new i4.a_2(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
