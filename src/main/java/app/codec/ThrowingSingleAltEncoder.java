/*
 * Singleton encoder whose initializer evaluates a two-deep i_2 chain over Marker, with level
 * numbers 1 and 2.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class ThrowingSingleAltEncoder implements ObjectEncoder {
  public static final ThrowingSingleAltEncoder INSTANCE = new ThrowingSingleAltEncoder();

  static {
    i_2.x(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)));
  }

  @Override
  public void encode(Object object, Object context) {
    // Context is unused; only the object reaches l0_2.a.
    throw l0_2.a(object);
  }
}
