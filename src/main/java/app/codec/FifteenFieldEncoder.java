/*
 * Singleton encoder whose static block builds the deepest chain in this package: fifteen i_2.p
 * calls over Marker.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class FifteenFieldEncoder implements ObjectEncoder {
  public static final FifteenFieldEncoder INSTANCE = new FifteenFieldEncoder();

  static {
    // Read inside out: the innermost i_2.p takes FieldTag(1); each enclosing i_2.h
    // adds the next number, 2 through 15; the outermost result goes to i_2.x.
    i_2.x(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)), 4)),
        5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)), 15)));
  }

  @Override
  public void encode(Object object, Object context) {
    // Context is never read.
    throw l0_2.a(object);
  }
}
