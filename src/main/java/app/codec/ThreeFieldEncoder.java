/*
 * Singleton encoder whose class initializer nests four i_2.p calls over Marker.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class ThreeFieldEncoder implements ObjectEncoder {
  public static final ThreeFieldEncoder INSTANCE = new ThreeFieldEncoder();

  static {
    // From the inside: FieldTag(1), then i_2.h with 2, 3 and 4; the outermost result
    // goes to i_2.x.
    i_2.x(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)), 4)));
  }

  @Override
  public void encode(Object object, Object context) {
    throw l0_2.a(object);
  }
}
