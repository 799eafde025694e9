/*
 * Singleton encoder whose static block makes a two-level i_2 chain: p with
 * FieldTag(1), then h with 2.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class ThrowingSingleEncoder implements ObjectEncoder {
  public static final ThrowingSingleEncoder INSTANCE = new ThrowingSingleEncoder();

  static {
    // The chain's result is only passed to i_2.x; nothing is stored in a field.
    i_2.x(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)));
  }

  @Override
  public void encode(Object object, Object context) {
    throw l0_2.a(object);
  }
}
