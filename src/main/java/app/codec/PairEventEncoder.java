/*
 * Singleton encoder that, when first initialized, runs a three-deep i_2 chain seeded with
 * FieldTag(1).
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class PairEventEncoder implements ObjectEncoder {
  public static final PairEventEncoder INSTANCE = new PairEventEncoder();

  static {
    // Outer layers pass 2 and 3 to i_2.h; the combined result goes to i_2.x and is not kept here.
    i_2.x(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
  }

  @Override
  public void encode(Object object, Object context) {
    throw l0_2.a(object);
  }
}
