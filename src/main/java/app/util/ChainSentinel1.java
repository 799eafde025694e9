/*
 * Holds one shared encoder instance whose encode never returns normally; loading the class passes a
 * four-level FieldKey chain to i_2.x.
 */
package app.util;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ChainSentinel1 implements ObjectEncoder {
    public static final ChainSentinel1 INSTANCE;

    static {
        ChainSentinel1 chainSentinel1;
        chainSentinel1 = new ChainSentinel1();
        INSTANCE = chainSentinel1;
        i_2.x(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class,
                i_2.g(i_2.o(FieldKey.class, new i4.a_2(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Always throws the throwable l0_2.a returns for value, whatever context is.
        throw l0_2.a(value);
    }
}
