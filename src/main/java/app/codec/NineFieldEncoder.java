/*
 * Singleton encoder with a nine-level i_2 chain over Marker, run once at class
 * initialization.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class NineFieldEncoder implements ObjectEncoder {
  public static final NineFieldEncoder INSTANCE = new NineFieldEncoder();

  static {
    // The innermost level uses FieldTag(1), and the enclosing i_2.h calls pass 2 up to
    // 9, outermost last; a throw here fails class initialization.
    i_2.x(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)), 4)),
        5)), 6)), 7)), 8)), 9)));
  }

  @Override
  public void encode(Object object, Object context) {
    throw l0_2.a(object);
  }
}
