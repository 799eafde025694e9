/*
 * Singleton encoder whose class initializer evaluates a nested i_2 chain over Marker, three p
 * calls deep.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class AlternateEventEncoder implements ObjectEncoder {
  public static final AlternateEventEncoder INSTANCE = new AlternateEventEncoder();

  static {
    i_2.x(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
  }

  @Override
  public void encode(Object object, Object context) {
    // The object goes to l0_2.a and the result is thrown; context is ignored.
    throw l0_2.a(object);
  }
}
