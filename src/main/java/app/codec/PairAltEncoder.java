/*
 * Singleton encoder whose initializer evaluates a three-level i_2 chain over Marker, numbered
 * 1 to 3.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class PairAltEncoder implements ObjectEncoder {
  public static final PairAltEncoder INSTANCE = new PairAltEncoder();

  static {
    i_2.x(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
  }

  @Override
  public void encode(Object object, Object context) {
    // Only the object reaches l0_2.a; the context argument is unused.
    throw l0_2.a(object);
  }
}
