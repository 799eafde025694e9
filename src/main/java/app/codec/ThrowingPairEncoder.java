/*
 * Singleton encoder with a class-load chain three i_2.p calls deep over Marker, levels
 * numbered 1 to 3.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class ThrowingPairEncoder implements ObjectEncoder {
  public static final ThrowingPairEncoder INSTANCE = new ThrowingPairEncoder();

  static {
    i_2.x(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
  }

  @Override
  public void encode(Object object, Object context) {
    // Callers must not rely on this encoder producing output for any object.
    throw l0_2.a(object);
  }
}
