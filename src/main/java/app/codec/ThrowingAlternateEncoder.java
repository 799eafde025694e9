/*
 * Holds one shared instance and, at class load, evaluates a three-deep i_2 chain built from
 * Marker and FieldTag(1).
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class ThrowingAlternateEncoder implements ObjectEncoder {
  public static final ThrowingAlternateEncoder INSTANCE = new ThrowingAlternateEncoder();

  static {
    // If any call here throws, class initialization fails and later uses of the class error out.
    i_2.x(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
  }

  @Override
  public void encode(Object object, Object context) {
    throw l0_2.a(object);
  }
}
