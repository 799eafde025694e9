/*
 * Stateless encoder singleton whose every callback ends in an exception.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel2 implements ObjectEncoder {
    public static final ChainSentinel2 INSTANCE;

    static {
        ChainSentinel2 chainSentinel2;
        chainSentinel2 = new ChainSentinel2();
        INSTANCE = chainSentinel2;
        // Builds five nested i_2.o(FieldKey.class, …) levels, with FieldTag(1) innermost and i_2.g
        // taking 2 through 5 between levels; i_2.x gets the outermost and its return is discarded.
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
