/*
 * Encoder singleton with no state; its callback cannot complete normally.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel6 implements ObjectEncoder {
    public static final ChainSentinel6 INSTANCE;

    static {
        ChainSentinel6 chainSentinel6;
        chainSentinel6 = new ChainSentinel6();
        INSTANCE = chainSentinel6;
        // Three i_2.o(FieldKey.class, …) levels around FieldTag(1), separated by i_2.g with 2 and
        // then 3; runs during class initialization.
        i_2.x(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class, new i4.a_2(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
