/*
 * Singleton encoder whose static block nests seven i_2.p calls on Marker, each outer level
 * wrapped by i_2.h.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class SixFieldEncoder implements ObjectEncoder {
  public static final SixFieldEncoder INSTANCE = new SixFieldEncoder();

  static {
    // Traced from inside out: i_2.p with FieldTag(1), then i_2.h with 2, and so on up
    // to 7, then i_2.x.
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
    throw l0_2.a(object);
  }
}
