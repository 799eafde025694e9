/*
 * Lone encoder instance whose encode method throws the throwable l0_2.a returns for value.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel8 implements ObjectEncoder {
    public static final ChainSentinel8 INSTANCE;

    static {
        ChainSentinel8 chainSentinel8;
        chainSentinel8 = new ChainSentinel8();
        INSTANCE = chainSentinel8;
        // Four i_2.o(FieldKey.class, …) layers; between them i_2.g receives 2, 3 and 4 in that
        // order from the inside out.
        i_2.x(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class, new i4.a_2(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw l0_2.a(value);
    }
}
