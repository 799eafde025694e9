/*
 * Singleton encoder whose class load runs i_2.p on Marker and FieldTag(1), wraps
 * that with i_2.h and 2, and passes the result to i_2.x.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class SingleFieldEncoder implements ObjectEncoder {
  public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

  static {
    i_2.x(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)));
  }

  @Override
  public void encode(Object object, Object context) {
    throw l0_2.a(object);
  }
}
