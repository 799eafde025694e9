/*
 * Same seven-level chain as SixFieldEncoder; the chain runs once per class load, after INSTANCE is
 * set.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class SixFieldAltEncoder implements ObjectEncoder {
  public static final SixFieldAltEncoder INSTANCE = new SixFieldAltEncoder();

  static {
    i_2.x(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)), 4)),
        5)), 6)), 7)));
  }

  @Override
  public void encode(Object object, Object context) {
    // Reads nothing from context; it hands the object to l0_2.a and throws what comes back.
    throw l0_2.a(object);
  }
}
