/*
 * Singleton encoder; its static block nests seven i_2.p calls on Marker, the same shape as
 * SixFieldEncoder.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class SevenFieldEncoder implements ObjectEncoder {
  public static final SevenFieldEncoder INSTANCE = new SevenFieldEncoder();

  static {
    // Numbers 2 through 7 go to i_2.h from the inside outward; INSTANCE exists before this block
    // runs.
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
